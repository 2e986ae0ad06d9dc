/*
 * Declares the view references that a karaoke result screen's binding exposes, plus a protected
 * slot for its KaraokeResultViewModel. A subclass passes in the views it has already located and
 * its count of observed fields. The constructor stores each view in a public final field, so
 * callers reach the views directly without lookups.
 */
package com.calleno.mvvm.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calleno.mvvm.ui.contest.karaoke.result.KaraokeResultViewModel;

public abstract class KaraokeResultBindingBase extends ViewDataBinding {

    /**
     * Each field is assigned once in the constructor and never again; several parameter names
     * differ from the field names they fill, so the constructor body is the mapping to check.
     */
    public final ContentLoadingProgressBar progressBar;
    public final CardView cardView;
    public final TextView nameText;
    public final TextView dateText;
    public final ConstraintLayout resultLayout;
    public final TextView countText;
    public final TextView rankText;
    public final RecyclerView resultsList;
    public final ConstraintLayout footerLayout;
    public final TextView statusText;
    public final ProgressBar loadingBar;
    public final ImageView avatarImage;
    public final ImageButton shareButton;
    public final ImageView badgeImage;
    public final TextView scoreText;
    public final TextView pointsText;
    public final ImageView trophyImage;
    public final ImageView crownImage;
    public final Toolbar toolbar;
    public final CardView secondCardView;
    public final TextView summaryText;
    public final Button closeButton;
    // variables
    protected KaraokeResultViewModel viewModel;

    /**
     * Views arrive in a fixed positional order that a subclass must match; for example avatarCard
     * becomes cardView, firstPlaceCL becomes resultLayout, footerText becomes statusText and
     * writeButton becomes closeButton. Swapping two arguments of the same type, such as two
     * TextViews, still compiles but binds the wrong views.
     */
    protected KaraokeResultBindingBase(Object bindingComponent, View root, int localFieldCount
            , ContentLoadingProgressBar progressBar
            , CardView avatarCard
            , TextView nameText
            , TextView dateText
            , ConstraintLayout firstPlaceCL
            , TextView countText
            , TextView rankText
            , RecyclerView resultsRV
            , ConstraintLayout footerCL
            , TextView footerText
            , ProgressBar loadingBar
            , ImageView posterIV
            , ImageButton shareButton
            , ImageView starIconIV
            , TextView textTV
            , TextView textTVTwo
            , ImageView trophyImage
            , ImageView crownImage
            , Toolbar toolbar
            , CardView trophyCard
            , TextView tvFirstPlaceSingerName
            , Button writeButton) {
        // localFieldCount sets the size of ViewDataBinding's table of observed fields, so it has
        // to cover every slot a subclass registers.
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.cardView = avatarCard;
        this.nameText = nameText;
        this.dateText = dateText;
        this.resultLayout = firstPlaceCL;
        this.countText = countText;
        this.rankText = rankText;
        this.resultsList = resultsRV;
        this.footerLayout = footerCL;
        this.statusText = footerText;
        this.loadingBar = loadingBar;
        this.avatarImage = posterIV;
        this.shareButton = shareButton;
        this.badgeImage = starIconIV;
        this.scoreText = textTV;
        this.pointsText = textTVTwo;
        this.trophyImage = trophyImage;
        this.crownImage = crownImage;
        this.toolbar = toolbar;
        this.secondCardView = trophyCard;
        this.summaryText = tvFirstPlaceSingerName;
        this.closeButton = writeButton;
    }

}
