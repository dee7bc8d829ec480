package b.a.a.a;

import com.android.tools.r8.GeneratedOutlineSupport;

/**
 * The compiler's outline class under its shortened name; the members are those of
 * GeneratedOutlineSupport.
 */
public class a extends GeneratedOutlineSupport {
}
