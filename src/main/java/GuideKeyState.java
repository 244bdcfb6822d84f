/**
 * Declares no fields or methods.
 */
public class GuideKeyState {
}
