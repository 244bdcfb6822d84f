/*
 * Wraps an MD5 MessageDigest: update feeds in bytes, and digest returns the 16-byte hash and
 * resets it. A missing MD5 provider becomes a RuntimeException.
 */
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

// MD5 digest through java.security.MessageDigest
public class MD5
{
	private MessageDigest md;

	public MD5()
	{
		try {
			md = MessageDigest.getInstance("MD5");
		}
		catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e.toString());
		}
	}

	public void update(byte[] data)
	{
		md.update(data);
	}

	public byte[] digest()
	{
		return md.digest();
	}
}
