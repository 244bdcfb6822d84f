/*
 * Reads a LightWave object file, an IFF container, into a PolygonObjectSet. The constructor opens
 * the stream and calls loadChunks, which checks the FORM header and sends each top-level chunk to
 * a loader chosen by its four-letter id. Every read goes through an IFFChunk, which lowers its own
 * byte count and the counts of its parents, so each loop knows when its chunk is used up. Loaders
 * share state through fields: PNTS fills points, POLS turns them into flat polygons of a new
 * object, PTAG groups those polygons by surface number, and SURF colors each group, so chunks must
 * come in that order for polygons and colors to be set.
 */
import java.awt.Color;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class PolygonObjectSetLoaderLWO {
  static final int    max_string_size = 256;
  static final float  coordMultiply = 100.0f;

  /**
   * Aux class to keep track around file structure.
   */
  public class IFFChunk {
    String id;
    long   length;
    /**
     * Bytes still unread in this chunk's data; it is lowered only while readingData is true, so
     * bytes read before the first header are not counted here.
     */
    long   bytesLeft;
    IFFChunk parent;
    boolean readingData;

    IFFChunk() {
      init(null);
    }

    IFFChunk(IFFChunk par) {
      init(par);
    }

    private void init(IFFChunk par) {
      id = "";
      length = 0;
      bytesLeft = 0;
      parent = par;
      readingData = false;
    }

    void parentSubs(long amount) {
      if (parent != null) parent.subs(amount);
    }

    /**
     * Charges a read to this chunk and, through parentSubs, to every enclosing chunk.
     */
    void subs(long amount) {
      if (readingData) bytesLeft -= amount;
      parentSubs(amount);
    }

    /**
     * bytesLeft is reset to the length after the id and length are read, so the header's own 8
     * bytes count only against the parents.
     */
    void readHeader() throws IOException {
      readId();
      length = readLong();
      bytesLeft = length;
      DM("chunk header length: " + length);
      readingData = true;
    }

    void readSubChunkHeader() throws IOException {
      readId();
      length = readShort();
      bytesLeft = length;
      DM("chunk header length: " + length);
      readingData = true;
    }

    void readId() throws IOException {
      id = "";
      for (int n = 0; n < 4 ; n++) {
        int ci = readByte();
        id += (char)ci;
      }
      DM("chunk header id:     " + id);      
    }

    /**
     * IFF data is padded to an even size: an odd length means one extra byte is skipped and
     * charged only to the parent, because it lies outside this chunk's stated length.
     */
    void readPadByte() throws IOException {
      if ((length / 2) * 2 != length) {
        in.skip(1);
        if (parent != null) parent.subs(1);
      }
    }

    int readByte() throws IOException {
      subs(1);
      return in.readUnsignedByte();
    }
    
    int readShort() throws IOException {
      subs(2);
      return in.readUnsignedShort();
    }
    
    float readFloat() throws IOException {
      subs(4);
      return in.readFloat();
    }
    
    long readLong() throws IOException  {
      // Java evaluates the left operand first, so the high half is read first. Example: 0x0001
      // then 0x0002 gives 65538.
      return (long)readShort() << 16 | readShort();
    }

    void ignore(long amount) throws IOException {
      in.skip(amount);
      subs(amount);
    }    
    
    String readString() throws IOException {
      return readString(max_string_size);
    }

    /**
     * Stops after a zero byte, which is kept as the last char of the result; if the zero ends an
     * odd byte total, one pad byte is skipped. Example: 'a', 'b' and the zero make 3 bytes, so a
     * pad byte brings it to 4; with no zero inside max_count nothing is padded.
     */
    String readString(int max_count) throws IOException {
      String result = "";
      for (int n = 0; n < max_count; n++) {
        int ci = readByte();
        char ch = (char)ci;
        result += ch;
        if (ci == 0) {
          n++;
          if ((n / 2) * 2 != n) ignore(1); // padding to even
          break;
        }
      }
      return result;
    }
    
    /**
     * Fewer than two bytes left counts as finished, so a single trailing byte never starts another
     * record.
     */
    boolean atEnd() {
      if (bytesLeft < 2)
        return true;
      return false;
    }

    /**
     * Leaves the stream at the next chunk header.
     */
    void skip() throws IOException {
      ignore(bytesLeft);
      readPadByte();
    }
  }  

  /** Actual file stream. */
  protected DataInputStream in;
  /** Polygon set where we'll build the parsed object tree. */
  private PolygonObjectSet set;
  /** Working object. */
  private PolygonObject obj;
  private float[][] points;

  /**
   * Maps a surface number (Integer) to a Vector of the DoublePolygons tagged with it; PTAG fills
   * it and SURF reads it.
   */
  private Hashtable materialVectors = new Hashtable();
  /**
   * Count of SURF chunks read so far, so the n-th SURF chunk (from 0) colors the polygons tagged
   * with surface number n.
   */
  private int materialIndex;

  /**
   * IO errors are caught and printed in the constructor, not thrown, so the caller gets the set as
   * it stood when loading stopped.
   */
  public static synchronized PolygonObjectSet load(String slotId, int suffix, String anySubDir) {
    PolygonObjectSetLoaderLWO instance = new PolygonObjectSetLoaderLWO(slotId, suffix, anySubDir);
    return instance.set;
  }

  /** Constructor, actual loader of file. Normally used through
   * the static load method above. */
  public PolygonObjectSetLoaderLWO(String fileNameBase, int suffix, String anySubDir) {
    try {
      PolygonLWOFile plf = new PolygonLWOFile(fileNameBase, ".lwo", anySubDir, suffix);
      in = new DataInputStream(plf.getInputStream());
      set = new PolygonObjectSet(0);
      
      DM("Parsing LWO " + fileNameBase);
      loadChunks();
      set.orderByZ();

      in.close();
      DM("Parsing OK ");
    }
    catch (IOException ioe) {
      System.out.println("IO Error while parsing LWO " + fileNameBase);
      System.out.println(ioe);
    }
  }

  /** Debug messages; disabled. */
  private static void DM(String s) {
  }

  /**
   * Points reading.
   */
  void loadPNTSChunk(IFFChunk chunk) throws IOException {
    float[] p = new float[3];

    // Each point is three 4-byte floats, so the count is length / 12. Example: a 36-byte chunk
    // holds 3 points.
    points = new float[(int)chunk.length / 12][3];
    int n;
    for (n = 0; n < (chunk.length / 12); n++) {
      // X and Y are negated and every axis is scaled: raw (1.0, 2.0, 0.5) becomes (-100, -200,
      // 50).
      p[0] = -chunk.readFloat() * coordMultiply;
      p[1] = -chunk.readFloat() * coordMultiply;
      p[2] = chunk.readFloat() * coordMultiply;
      points[n][0] = p[0];
      points[n][1] = p[1];
      points[n][2] = p[2];
    }
    DM("Loaded point amount: " + n);

    chunk.readPadByte();
  }

  /**
   * face type polygon reading.
   */
  void loadPOLSFACEChunk(IFFChunk chunk) throws IOException {
    // Each FACE chunk appends a new object at index set.size(); obj keeps pointing at it for later
    // PTAG chunks.
    obj = new PolygonObject(0);
    // Create new object in set, where set.size() is index variable.
    set.setObject(set.size(), obj);
    
    int faceCounter = 0;

    // Each record is a vertex count followed by that many indices into points, so PNTS must
    // already have been read.
    while (!chunk.atEnd()) {
      int vertCount = chunk.readShort();
      DoublePolygon poly = new DoublePolygon(vertCount);
      // Holds the smallest vertex Z seen so far; the large start value is replaced by the first
      // vertex below it. Example: Z values 50, -20 and 10 give -20.
      float zMax = 30000000;

      for (int n = 0; n < vertCount; n++) {
        int vertIdx = chunk.readShort();
        poly.setPoint(n, new Vector2(points[vertIdx][0], points[vertIdx][1]));
        if (points[vertIdx][2] < zMax) {
          zMax = points[vertIdx][2];
        }
      }
      poly.setZ(zMax);
      // Faces are numbered from 0 in file order, which is what PTAG polygon indices refer to.
      obj.setPolygon(faceCounter++, poly);
    }
    DM("Loaded poly amount: " + faceCounter);
    chunk.readPadByte();
  }

  /**
   * Only FACE polygons are read, others are skipped.
   */
  void loadPOLSChunk(IFFChunk chunk) throws IOException {
    String idTest = chunk.readString(4);
    if (idTest.equals("FACE")) loadPOLSFACEChunk(chunk);
    else chunk.skip();
  }

  /**
   * Polygon tags of type SURF; others are ignored.
   */
  void loadPTAGSURFChunk(IFFChunk chunk) throws IOException {
    // Each tag is two shorts, a polygon index and a surface number, so 4 bytes per record.
    // Example: 12 bytes left means 3 tags.
    long amount = chunk.bytesLeft / 4;
    for (int n = 0; n < amount; n++) {
      int polyIdx = chunk.readShort();
      int surfNum = chunk.readShort();
      
      Vector vec = (Vector)materialVectors.get(new Integer(surfNum));
      if (vec == null) {
        vec = new Vector();
        materialVectors.put(new Integer(surfNum), vec);
      }
      
      vec.addElement(obj.getPolygon(polyIdx));
    }
    chunk.readPadByte();
  }

  /**
   * Polygon tags ... only SURF.
   */
  void loadPTAGChunk(IFFChunk chunk) throws IOException {
    String idTest = chunk.readString(4);
    if (idTest.equals("SURF")) loadPTAGSURFChunk(chunk);
    else chunk.skip();
  }
  
  /**
   * Only most important surface color.
   */
  void loadSURFCOLRChunk(IFFChunk chunk) throws IOException {
    float[] rgb = new float[3];
    for (int n = 0; n < 3; n++) {
      // The floats go straight into Color, which accepts only values from 0 to 1.
      rgb[n] = 1.0f * chunk.readFloat();
    }

    // Read only so that the byte counts stay right.
    int ukn = chunk.readShort();

    // Only polygons already tagged with the current surface number get the color; if none are,
    // nothing changes.
    Vector vec = (Vector)materialVectors.get(new Integer(materialIndex));
    if(vec != null) {
      for (int n = 0; n < vec.size(); n++) {
        DoublePolygon poly = (DoublePolygon)vec.elementAt(n);
        poly.setColor(new Color(rgb[0],rgb[1],rgb[2]));
      }
    }
    
    DM("Color R:        " + rgb[0]);
    DM("Color G:        " + rgb[1]);
    DM("Color B:        " + rgb[2]);
    DM("Material polys: " + (vec != null ? vec.size() : 0));

    chunk.readPadByte();
  }

  /**
   * Just find out color, ignore the rest of this chunk.
   */
  void loadSURFChunk(IFFChunk chunk) throws IOException {
    String name = chunk.readString();
    int length = chunk.readShort();
    DM("Loading surface:  " + name);
    DM("Surface number:   " + materialIndex);
    
    // One sub-chunk object is reused for every sub-chunk; because its parent is chunk, each read
    // also lowers chunk.bytesLeft, and that ends the loop.
    IFFChunk subChunk = new IFFChunk(chunk);

    while (!chunk.atEnd()) {
      subChunk.readSubChunkHeader();
      if (subChunk.id.equals("COLR"))
        loadSURFCOLRChunk(subChunk);
      else subChunk.skip();
    }
    // Advanced after every SURF chunk, whether or not it has a color, so surface numbers follow
    // file order.
    ++materialIndex;
    chunk.readPadByte();
  }

  /**
   * Layers are not handled; everything goes into one set.
   */
  void loadLAYRChunk(IFFChunk chunk) throws IOException {
    DM("Starting new layer.");
    chunk.skip();
  }
  
  /**
   * Check that file type is correct.
   */
  private void checkFileType(IFFChunk chunk) throws IOException {
    if (! chunk.id.equals("FORM")) {
      throw new IOException("File is not Standard IFF file");
    }

    String type = chunk.readString(4);
    if (! type.equals("LWOB") && !type.equals("LWO2") ) {
      throw new IOException("File is not LWO file");
    }
  }

  /**
   * Reads the top level chunks of the file and dispatches them
   * to the matching loaders.
   */
  private void loadChunks() throws IOException {
    IFFChunk root = new IFFChunk();
    root.readHeader();

    checkFileType(root);
    // One child object is reused for every top-level chunk; readHeader resets its id, length and
    // count each time.
    IFFChunk cur = new IFFChunk(root);

    // Each loader must leave the stream at the next chunk header, because root.bytesLeft and the
    // stream position advance together.
    while(!root.atEnd()) {
      // These are the main parts of actual 3D file.
      cur.readHeader();
      if (cur.id.equals("LAYR"))       loadLAYRChunk(cur);
      else if (cur.id.equals("PNTS"))  loadPNTSChunk(cur);
      else if (cur.id.equals("POLS"))  loadPOLSChunk(cur);
      else if (cur.id.equals("PTAG"))  loadPTAGChunk(cur);
      else if (cur.id.equals("SURF")) loadSURFChunk(cur);
      // All unknowns unread.
      else cur.skip();
    }
  }
}
