/*
 * Stand-in for the helper that MainActivity passes its hidden strings to. It decodes nothing and
 * holds no cipher: it knows each of MainActivity's calls by its exact second argument and answers
 * with the value this project gives that call (its own asset and resource names, and plain facts
 * of Android), never the hidden text. Any other input throws.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

public class arz {

    private static final Map<String, String> VALUES = new HashMap<>();

    static {
        // onCreate
        VALUES.put("aMWY5CXnQT94dfalxE4EaoTMJfZTykO+lPgzIE9MYxS=", "unit4");
        VALUES.put("nwwrJ4F6eAe6svVHRrv+cMeziteFtr0WypT+04c3ccs=", "fonts/DejaVuSans.ttf");
        VALUES.put("8iMFy8SqTrCRDoWHYQWxGQ==", "1.0");
        VALUES.put("YUX7yFNe7ZoQBAK224FnVVJWcu4Gq0d1K4FY2YIKEDU=", "status_bar_height");
        VALUES.put("x7tCVGwzHVB07GYN91BBOg==", "");
        VALUES.put("//QtmaMzz95bBadQEcIDjQ==", "id");
        VALUES.put("lEihgwqFO7MkA9w8+HPZTg==", "1.7708");
        // BAC_Year_Package_Clicked: a suffix to the package button's name, then its resource type
        VALUES.put("2jwAp5Ifc0L1KbZuyjlb0K==", "_badge");
        VALUES.put("m/1frl0SiKfwHx3nYgi+ow==", "drawable");
        VALUES.put("TcCDjUtvIj4ynUkZwAoKpl==", "_subject_badge");
        VALUES.put("KTXFKhxisTqb9FJruNi0Jg==", "drawable");
        VALUES.put("n40s7CkB51fUtMc6fa/Q+d==", "_image");
        VALUES.put("FR/4or2SBn7xAYAN9xifvA==", "drawable");
        VALUES.put("5jopATZ3DqvBaedad+Q1IA==", "_subject_one");
        VALUES.put("YxKeUU2WCAmpm7WYpw9XYA==", "drawable");
        VALUES.put("cf2wo0hf5njlLLOWwt3kpn==", "_subject_two");
        VALUES.put("oi+TmIGim2loaX0gWCqEcg==", "drawable");
    }

    public static String a(String hidden, String key) throws GeneralSecurityException {
        String value = VALUES.get(key);
        if (value == null) {
            throw new GeneralSecurityException("unknown string");
        }
        return value;
    }
}
