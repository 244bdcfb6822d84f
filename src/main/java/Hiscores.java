/*
 * Keeps a fixed-length hiscore table ordered by a pluggable HiscoreOrder. It inserts qualifying
 * scores, collects the new entry's name through an Inputter while drawing, and converts the table
 * to and from a "|"-separated string. add switches on inputting; draw finishes the input and
 * raises timeToSave, which isTimeToSave reports once.
 */
import java.awt.Graphics;
import java.io.IOException;
import java.util.StringTokenizer;

// Keeps the hiscore list in order and draws it
public class Hiscores {
	// Hiscore list item
	private class HiscoreItem
	{
		String name;
		int score;
	
		HiscoreItem(int s, String n) {
			score = s;
			name = n;
		}
	}
	
	public int hiscoreYSpace = 5;
	public int hiscoreTab = 250;	

	private BitmapFont font;
	private int amount;
	
	public boolean inputting = false;
	private int inputPlace;
		
	private HiscoreItem items[];	
	public Inputter input;
	public HiscoreOrder order = new HiscoreOrderAsc();
	public boolean timeToSave = false;
	
	public Hiscores(int nItems, BitmapFont f, int inputStringLength) {
		amount = nItems;
		font = f;
		inputting = false;
		items = new HiscoreItem[nItems];
		input = new Inputter(inputStringLength);

		empty(0, "");
	}
	
	public void empty(int score, String name)
	{
		for (int a = 0; a < amount; ++a) {
			items[a] = new HiscoreItem(score, name);
		}
	}
	
	public void empty(int[] scores, String[] names)
	{
		for (int a = 0; a < amount; ++a) {
			// The arrays must hold at least amount entries.
			items[a] = new HiscoreItem(scores[a], names[a]);
		}
	}

	public boolean isTimeToSave() {
		// One-shot flag: it reads true once after a name is entered, then resets.
		if (timeToSave) {
			timeToSave = false;
			return true;
		}
		
		return false;
	}

	public boolean canBeInList(int newEntry) {
		// The new score must beat the current last entry, which is then dropped.
		return order.isBetterThan(newEntry, items[amount - 1].score);
	}
	
	public void add(int score, String creator)
	{
		if (! canBeInList(score)) return;
		
		int newArrayIndex = 0;
		int oldArrayIndex = 0;
		HiscoreItem[] newArray = new HiscoreItem[amount];
		boolean written = false;
		
		for (int a = 0; a < amount; ++a) {
			if (! written) {
				// Until the insert point, oldArrayIndex equals the output index. For [50,40,30]
				// ascending, adding 45 writes 50, then 45, then copies 40, giving [50,45,40], and
				// 30 falls off.
				if (order.isBetterThan(score, items[oldArrayIndex].score)) {
					newArray[oldArrayIndex] = new HiscoreItem(score, creator);
					inputPlace = oldArrayIndex;
					written = true;
					continue;
				}
				newArray[newArrayIndex++] = items[oldArrayIndex++];
			}
			else
				newArray[a] = items[oldArrayIndex++];
		}
		
		items = newArray;
		inputting = true;
	}

	/** Draws the hiscore list and the name input */
	public void draw(Graphics g, Vector2 startPoint)
	{
		Vector2 where = new Vector2(startPoint);
	
		for (int a = 0; a < amount; ++a) {
			if (inputting && inputPlace == a) {
				input.draw(g, font, where);
			}
			else {
				font.draw(g, where, items[a].name);
			}
			where.x += hiscoreTab;
			font.draw(g, where, String.valueOf(items[a].score));
			where.x -= hiscoreTab;
			
			// Finishing the input inside the loop means the rows drawn after this point already
			// show the stored name. A name shorter than 2 characters becomes "unknown".
			if (inputting && input.ready) {
				inputting = false;
				if (input.getText().length() < 2)
					items[inputPlace].name = "unknown";
				else
					items[inputPlace].name = input.getText();
				input.reset();
				timeToSave = true;
			}
			where.y += font.getFontHeight() + hiscoreYSpace;
		}
	}
	
	////////// Score string
	public String getScoreString() throws IOException {
		// Format: the count, then name and score for each row. For example, with two rows:
		// "2|dna|20|dna|30|".
		String highScores = new String(amount + "|");
		
		for (int a = 0; a < amount; ++a) {
			highScores += items[a].name + "|";
			highScores += items[a].score + "|";
		}
		return highScores;
	}
	
	public void readFromScoreString(String s) {
		// Strings shorter than 3 characters are ignored. On a bad count or an early end of the
		// string, the rows read so far keep their new values.
		if (s.length() < 3) return;
		
		try {
			StringTokenizer tokenizer = new StringTokenizer(s, "|");

			if (Integer.parseInt(tokenizer.nextToken()) != amount) 
				throw new Exception("Invalid hiscore amount");
			
			for (int a = 0; a < amount; ++a) {
				items[a].name = tokenizer.nextToken();
				items[a].score = Integer.parseInt(tokenizer.nextToken());
			}
		}
		catch (Exception e) {
			e.printStackTrace(System.out);
		}
	}
}
