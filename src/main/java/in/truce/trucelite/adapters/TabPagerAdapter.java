package in.truce.trucelite.adapters;

import android.support.v4.b.ad;
import android.support.v4.b.u;
import android.support.v4.b.z;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab ViewPager Adapter
 */
public class TabPagerAdapter extends ad {

    /**
     * Fragments and titles are parallel lists. addFragment appends to both, so index i refers to
     * the same tab in each.
     */
    private final List<u> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(z fm) {
        super(fm);
    }

    @Override
    public u a(int i) {
        return fragments.get(i);
    }

    public void addFragment(u fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int b() {
        return fragments.size();
    }

}
