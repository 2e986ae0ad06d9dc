package com.calleno.mvvm.ui.main.account;

import e.a.b_2;

public interface AccountFragmentComponent extends b_2<AccountFragment> {

    public static interface Builder extends b_2.a<AccountFragment> {
    }
}
