package com.calleno.mvvm.ui.main.home;

import e.a.b_2;

public interface HomeContract extends b_2<HomeFragment> {

    public interface Factory extends b_2.a<HomeFragment> {}

}
