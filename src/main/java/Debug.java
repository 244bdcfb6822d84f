// Debug messages to the Java console
public class Debug
{
	public static void out(String s)
	{
		System.out.println(s);
	}
}
