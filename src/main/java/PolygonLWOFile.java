/*
 * Fetches one vector media file into memory as raw bytes and serves them as an input stream. The
 * constructor reports progress to the loader when one exists, and a URL or read error is only
 * printed, leaving file empty.
 */
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class PolygonLWOFile extends AppletMediaBase
{
public byte[] file = new byte[0]; // stays empty if loading fails

	PolygonLWOFile(String path,String format,String longName,int index)
	{
		if(loader!=null)
				loader.startNewPacket("Loading vector packet","Name:"+longName,1);
		try
		{
			file = getLwo(getMediaURL(path,index+1,format));
		}
		catch(MalformedURLException m)
		{
			System.out.println("ERROR: VectorFile not found: "+path);
			return;
		}
		catch(IOException i)
		{
			System.out.println("ERROR: IOException in file: "+path);
			return;
		}
	}
	

public InputStream getInputStream()
	{
		return new ByteArrayInputStream(file);
	}

private byte[] getLwo(URL url) throws IOException
	{
		System.out.println("Reading "+url);
		URLConnection u=url.openConnection();
		int length = u.getContentLength();
		InputStream in=u.getInputStream();
		if(length<0)
		{
			// no length given: read to the end
			byte[] all=in.readAllBytes();
			in.close();
			System.out.println("Loaded "+all.length+" bytes.");
			return all;
		}
		byte[] file = new byte[length];
		int totalRead = 0;
		int read = 0;
		// read may return fewer bytes than asked, so this loops until the declared length is
		// filled or the stream ends early, leaving the rest of the array zero.
		while(totalRead<length)
		{
			read = in.read(file,totalRead ,length -totalRead );
			if(read==-1) break;
			totalRead +=read;
		}
		in.close();
 		System.out.println("Loaded "+totalRead+" bytes.");
		if(totalRead!=file.length)
			System.out.println("Error! should load "+length
			+" bytes.");
		return file;
	}
	
}// eof class PolygonLWOFile
