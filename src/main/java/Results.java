/*
 * Sends game results to a score page by building a query URL from applet parameters and opening it
 * through the applet context. sendResults adds each item as item_1 to item_n, then item_total and
 * a check value. The check value is an MD5 hex digest of the total, the items, the game name and a
 * fixed suffix. The URL opens in target_frame, or in _self if that parameter is absent.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.net.MalformedURLException;
import java.net.URL;

public class Results {
  private static String composeNameValuePair(String name, int value) {
    return name + "=" + value;
  }
  
  public static void sendResults(Applet applet, int[] items, int total)
  {
    String url=applet.getParameter("result_url");
    // A result_url of NO_HISCORE turns sending off.
    if(url.equals("NO_HISCORE")) return;
    AppletContext context=applet.getAppletContext();
    try
    {
      // Starts the query with ? or, if the URL already has one, continues it with &.
      if(url.indexOf('?')==-1) url+="?";
      else url+="&";
      for(int n=0;n<items.length;n++)
      {
        url+=composeNameValuePair("item_"+(n+1),items[n])+"&";
      }
      url+=composeNameValuePair("item_total",total)+"&";
      url+="check="+composeMD5CheckString(items,total,applet.getParameter("game_name"));
      System.out.println(url);
      String challenge = applet.getParameter("challenge_id");
      if(challenge!=null&&!challenge.equals(""))
      {
        url+="&challenge_id="+challenge;
      }
      URL url2=new URL(url);
      String target=applet.getParameter("target_frame");
      if(target==null) target="_self";
      context.showDocument(url2,target);
    }
    catch(MalformedURLException m)
    {
      System.out.println("Malformed URL!");
      return;
    }
  }
  
  private static String composeCheckString(int[] items, int total)
  {
    int[] mul={3,7,9,5};
    int sum=0;
    for(int n=0;n<items.length;n++)
    {
      sum+=(int)items[n];
    }
    String age=String.valueOf(sum+total);
    int count=0;
    for(int n=0;n<age.length();n++)
    {
      char cr=age.charAt(n);
      count+=mul[n%mul.length]*(cr-'0');
    }
    count*=432572;
    return count+""+(char)(count%25+97);
  }
 
  /**
   * Joins the parts with no separators, then writes each digest byte as two lowercase hex digits;
   * the 0xff mask stops negative bytes from sign-extending, so byte -1 gives ff.
   */
  private static String composeMD5CheckString(int[] items, int total, String name)
  {
    String value=String.valueOf(total);
    for(int n=0;n<items.length;n++)
    {
      value+=""+items[n];
    }
    value+=name;
    value+="CHECK_SALT_PLACEHOLDER";
    MD5 md5=new MD5();
    md5.update(value.getBytes());
    byte[] digest=md5.digest();
    String sum="";
    for(int n=0;n<digest.length;n++)
    {
      String hex=Integer.toHexString((int)digest[n] & 0xff);
      if(hex.length()<2) hex="0"+hex;
      sum+=hex;
    }
    return sum;
  }
}
