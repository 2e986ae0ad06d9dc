/*
 * Holds references to the views of the competitions screen together with the current
 * CompetitionViewModel. The screen has two sections, ongoing and past, each with a container, a
 * title, a divider line and a list, plus one action button. The subclass supplies every view
 * through the constructor. Each view field is final and assigned exactly once there.
 */
package com.calleno.mvvm.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calleno.mvvm.ui.main.contest.CompetitionViewModel;

/**
 * The subclass sets the protected viewModel field and reads it when handling clicks.
 */
public abstract class CompetitionsBindingBase extends ViewDataBinding {

    public final ConstraintLayout ongoingCompetitionsLayout;
    public final View ongoingCompetitionsLine;
    public final RecyclerView ongoingCompetitionsList;
    public final TextView ongoingCompetitionsTitle;
    public final ConstraintLayout pastCompetitionsLayout;
    public final View pastCompetitionsLine;
    public final RecyclerView pastCompetitionsList;
    public final TextView pastCompetitionsTitle;
    public final Button actionButton;
    // variables
    protected CompetitionViewModel viewModel;

    /**
     * The parameter order is what the subclass relies on when it passes slots by index, so
     * reordering the parameters silently swaps views of the same type. localFieldCount goes
     * unchanged to ViewDataBinding.
     */
    protected CompetitionsBindingBase(Object bindingComponent, View root, int localFieldCount
            , ConstraintLayout ongoingCompetitionCL
            , View ongoingCompetitionsLine
            , RecyclerView ongoingCompetitionsList
            , TextView ongoingCompetitionTitle
            , ConstraintLayout pastCompetitionsCL
            , View pastCompetitionsLine
            , RecyclerView pastCompetitionsList
            , TextView pastCompetitionsTitle
            , Button actionButton) {
        super(bindingComponent, root, localFieldCount);
        this.ongoingCompetitionsLayout = ongoingCompetitionCL;
        this.ongoingCompetitionsLine = ongoingCompetitionsLine;
        this.ongoingCompetitionsList = ongoingCompetitionsList;
        this.ongoingCompetitionsTitle = ongoingCompetitionTitle;
        this.pastCompetitionsLayout = pastCompetitionsCL;
        this.pastCompetitionsLine = pastCompetitionsLine;
        this.pastCompetitionsList = pastCompetitionsList;
        this.pastCompetitionsTitle = pastCompetitionsTitle;
        this.actionButton = actionButton;
    }

}
