package com.calleno.mvvm.ui.main.profile;

import e.a.b_2;

public interface ProfileFragmentSubcomponent
extends b_2<ProfileFragment> {
    public static interface Builder
    extends b_2.a<ProfileFragment> {
    }

}
