// Temporary build scaffold (not part of the app): stands for the real class while that file is still out of
// the build, with only the members other files call. Staged only while the real file is excluded.
package cn.evnomex.yuepai.fragment;

public class NewSFragment extends android.support.v4.app.Fragment {
}
