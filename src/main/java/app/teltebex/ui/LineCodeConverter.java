/*
 * Rewrites line codes between digit forms.
 */
package app.teltebex.ui;

public class LineCodeConverter {
    /**
     * Returns "" unless data has exactly six characters. '3' becomes '1' and '0' becomes '2';
     * other characters pass through, so "301020" gives "121222".
     */
    public String convertLineCode(String data) {
        String res = "";
        if (data == null || data.length() != 6) {
            return res;
        }
        for (int i = 0; i < data.length(); i++) {
            char c = data.charAt(i);
            if (c == '3') {
                c = '1';
            }
            if (c == '0') {
                c = '2';
            }
            res += c;
        }
        return res;
    }

    /**
     * Maps "0" or "2" to "1" and "1" or "3" to "2"; anything else gives "". A null argument
     * throws.
     */
    public final String invertLine(String l1) {
        if (l1.equals("0") || l1.equals("2")) {
            return "1";
        } else if (l1.equals("1") || l1.equals("3")) {
            return "2";
        } else {
            return "";
        }
    }
}
