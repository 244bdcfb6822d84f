/** Something that can be repainted periodically by a RePainter. */
public interface RePaintable {
  public void repaint();
}
