package com.calleno.mvvm.ui.main.contest;

import e.a.b_2;

public interface CompetitionFragmentMembersInjector extends b_2<CompetitionFragment> {
    interface Factory extends b_2.a<CompetitionFragment> {
    }
}
