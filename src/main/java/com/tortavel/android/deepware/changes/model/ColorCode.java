/*
 * Wraps a six-character code string whose positions 1 to 6 map to characters 0 to 5, with digits
 * 6, 7, 8 and 9, of which 6 and 9 count as marked. redCode maps 6 to 8 and 9 to 7, blueCode maps 6
 * to 7 and 9 to 8, and numberOf finds a code's 1-based index in the 64-entry table. setCode,
 * setDigit, merge, simplify, flip and rebuild change the wrapped string; the other methods return
 * new strings or objects.
 */
package com.tortavel.android.deepware.changes.model;

import com.tortavel.android.deepware.changes.layout.LoggingBase;

public class ColorCode extends LoggingBase {
    String code;

    public ColorCode() {
        // Six spaces fill the string so that setDigit can write each position; nuclearCode,
        // reverse and swapHalves overwrite all six.
        this.code = "      ";
    }

    public ColorCode(int number) {
        this.code = codeAt(number);
    }

    public ColorCode(String code) {
        this.code = code;
    }

    static String[] codes = {
        "777777", "888888", "788878", "878887", "777878", "878777", "878888", "888878",
        "777877", "778777", "777888", "888777", "787777", "777787", "887888", "888788",
        "788778", "877887", "778888", "888877", "788787", "787887", "888887", "788888",
        "788777", "777887", "788887", "877778", "878878", "787787", "887778", "877788",
        "887777", "777788", "888787", "787888", "787877", "778787", "887878", "878788",
        "778887", "788877", "777778", "877777", "888778", "877888", "878778", "877878",
        "787778", "877787", "788788", "887887", "887877", "778788", "787788", "887787",
        "877877", "778778", "878877", "778878", "778877", "887788", "787878", "878787",
    };

    /**
     * Valid for 1 to 64; any other number indexes outside the array and throws
     * ArrayIndexOutOfBoundsException.
     */
    static protected String codeAt(int number) {
        return codes[number - 1];
    }

    /**
     * Any input other than "6", "7" or "8", "9" included, maps to "8", which matches what blueCode
     * does to each digit.
     */
    public static String normalizeDigit(String digit) {
        if (digit.equals("6"))
            return "7";
        else if (digit.equals("7"))
            return "7";
        else if (digit.equals("8"))
            return "8";
        else
            return "8";
    }

    /**
     * Linear search over all 64 entries that returns 0 when none matches. The entries hold only 7
     * and 8, so a raw code with a 6 or 9 gives 0.
     */
    public static int numberOf(String code) {
        int hex = 0;
        for (int i = 0; i < 64; i++) {
            if (codes[i].equals(code)) {
                hex = i + 1;
                break;
            }
        }
        return hex;
    }

    public boolean hasMissing() {
        return code.contains("*");
    }

    public ColorCode copy() {
        return new ColorCode(this.code);
    }

    public String digitAt(int position) {
        // Positions outside 1 to 6 yield "*" instead of throwing.
        if ((position > 0) && (position < 7)) {
            return code.substring(position - 1, position);
        } else
            return "*";
    }

    public void setDigit(int position, String digit) {
        StringBuilder builder = new StringBuilder(code);
        // Only the first character of digit is written, and position must be 1 to 6 or
        // StringBuilder throws.
        builder.setCharAt(position - 1, digit.charAt(0));
        code = builder.toString();
    }

    /**
     * At each position, a 7 or 9 on the right turns a left 8 into 6 and a left 9 into 7, and an 8
     * or 6 on the right turns a left 6 into 8 and a left 7 into 9. With left "777888" and right
     * "787878" the result is "797868", whose redCode gives back "777888" and whose blueCode gives
     * "787878".
     */
    public void merge(ColorCode rightCode) {
        for (int i = 1; i < 7; i++) {
            String leftDigit = this.digitAt(i);
            String rightDigit = rightCode.digitAt(i);
            if (rightDigit.equals("7") || rightDigit.equals("9")) {
                if (leftDigit.equals("8")) this.setDigit(i, "6");
                if (leftDigit.equals("9")) this.setDigit(i, "7");
            } else if (rightDigit.equals("8") || rightDigit.equals("6")) {
                if (leftDigit.equals("6")) this.setDigit(i, "8");
                if (leftDigit.equals("7")) this.setDigit(i, "9");
            }
        }
    }

    public void simplify() {
        // Does in place what blueCode returns.
        code = code.replace('6', '7');
        code = code.replace('9', '8');
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isMarked(int position) {
        String digit = this.digitAt(position);
        return ((digit.equals("6")) || (digit.equals("9")));
    }

    public void flip() {
        // Turns every 7 into 9 and every 8 into 6, so afterwards each position that held 7 or 8 is
        // marked; existing 6 and 9 stay as they are.
        code = code.replace('7', '9');
        code = code.replace('8', '6');
    }
    public void rebuild() {setCode( redCode());}

    public String secondHalf() {
        return code.substring(3, 6);
    }

    public String firstHalf() {
        return code.substring(0, 3);
    }

    public String redSecondHalf() {
        return this.redCode().substring(3, 6);
    }

    public String redFirstHalf() {
        return this.redCode().substring(0, 3);
    }

    /**
     * For "679878" this yields the red number, then ":1,3-", then the blue number; with no marks
     * it is only the red number.
     */
    public String toDisplayString() {
        String string = "";
        string += numberOf(this.redCode());
        if (this.hasMarks()) {
            string += ":";
            string += this.markedPositions();
            string += "-";
            string += numberOf(this.blueCode());
        }
        return string;
    }
    public String markedPositions() {
        String string = "";
        if (this.hasMarks()) {
            for (int i = 1; i < 7; i++) {
                String digit = this.digitAt(i);
                if (digit.equals("6") || digit.equals("9")) {
                    string += String.valueOf(i) + ",";
                }
            }
            // Drops the trailing comma, so marks at 1 and 3 give "1,3". The hasMarks check keeps
            // this substring from running on an empty string.
            return string.substring(0, string.length() - 1);
        } else
            return string;
    }
    public ColorCode redCopy() {
        return new ColorCode(redCode());
    }

    public ColorCode blueCopy() {
        return new ColorCode(blueCode());
    }

    public int redNumber() {
        return numberOf(redCode());
    }

    public String redNumberText() {
        return String.valueOf(numberOf(redCode()));
    }

    public int blueNumber() {
        return numberOf(blueCode());
    }

    public String blueNumberText() {
        return String.valueOf(numberOf(blueCode()));
    }

    public String getCode() {
        return code;
    }

    public String redCode() {
        return code.replace('6', '8').replace('9', '7');
    }

    public String blueCode() {
        return code.replace('6', '7').replace('9', '8');
    }

    /**
     * The nuclear hexagram: positions 2 to 4 below and 3 to 5 above, so "778877" gives "788887".
     */
    public String nuclearCode() {
        ColorCode newCode = new ColorCode();
        for (int i = 1; i < 4; i++) {
            newCode.setDigit(i, this.digitAt(i + 1));
            newCode.setDigit(i + 3, this.digitAt(i + 2));
        }
        return newCode.getCode();
    }

    public String reverse() {
        ColorCode newCode = new ColorCode();
        for (int i = 1; i < 7; i++) {
            newCode.setDigit(i, this.digitAt(7 - i));
        }
        return newCode.getCode();
    }

    public String swapHalves() {
        ColorCode newCode = new ColorCode();
        for (int i = 1; i < 4; i++) {
            newCode.setDigit(i, this.digitAt(i + 3));
            newCode.setDigit(i + 3, this.digitAt(i));
        }
        return newCode.getCode();
    }

    public String swapSixNine() {
        // Routes 6 through 'P' so the two replacements don't collide: "679878" becomes "976878".
        return code.replace('6', 'P').replace('9', '6').replace('P', '9');
    }

    public int countMarked() {
        int marks = 0;
        for (int i = 1; i < 7; i++) {
            String digit = this.digitAt(i);
            if (digit.equals("6") || digit.equals("9"))
                marks++;
        }
        return marks;
    }

    public boolean hasMarks() {
        return countMarked() > 0;
    }

    public boolean noMarks() {
        return countMarked() == 0;
    }
}
