package b.a.a.a;

import com.android.tools.r8.GeneratedOutlineSupport;

/**
 * The compiler's outline class under a second shortened name; the members are those of
 * GeneratedOutlineSupport.
 */
public class a_2 extends GeneratedOutlineSupport {
}
