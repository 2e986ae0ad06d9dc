/*
 * Supplies the four pages of a ViewPager2 screen, creating each page's fragment on demand from its
 * position.
 */
package com.calleno.mvvm.ui.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.calleno.mvvm.ui.main.account.AccountFragment;
import com.calleno.mvvm.ui.main.contest.CompetitionFragment;
import com.calleno.mvvm.ui.main.home.HomeFragment;
import com.calleno.mvvm.ui.main.profile.ProfileFragment;

public final class MainPagerAdapter extends FragmentStateAdapter {

  public MainPagerAdapter(FragmentActivity fm) {
    super(fm);
  }

  @Override
  public Fragment createFragment(int position) {
    // Positions 0 to 3 map to the home, competition, profile and account pages, and any other
    // position gets an empty plain Fragment.
    switch (position) {
      case 0:
        return HomeFragment.Companion.newInstance();
      case 1:
        return CompetitionFragment.Companion.newInstance();
      case 2:
        return ProfileFragment.companion.newInstance();
      case 3:
        return AccountFragment.companion.newInstance();
      default:
        return new Fragment();
    }
  }

  @Override
  public int getItemCount() {
    // Must stay in step with the switch above: a count above 4 would show blank fragments for the
    // extra pages.
    return 4;
  }
}
