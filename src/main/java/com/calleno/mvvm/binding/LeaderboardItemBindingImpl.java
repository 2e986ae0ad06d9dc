/*
 * Binds one leaderboard row's views to the RankViewModel held in the inherited viewModel field,
 * and redraws only the views whose source changed. Each of the five observable fields has a local
 * id from 0 to 4 and one bit in dirtyFlags. onFieldChange sets a field's bit when that field
 * fires, setEntry sets the entry bit and invalidateAll sets the full-rebind bit. executeBindings
 * takes and clears the flags under the instance lock, re-reads and re-registers each field whose
 * mask matches, then writes formatted strings into the text views and passes the avatar URL to
 * ImageLoader.
 */
package com.calleno.mvvm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calleno.app.R;
import com.calleno.mvvm.ui.contest.leaderboard.RankViewModel;
import com.calleno.mvvm.utils.ImageLoader;

public class LeaderboardItemBindingImpl extends LeaderboardEntryBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes =null;

    /**
     * Slot 6 is given to the avatar container, which has no binding expression, so that
     * mapBindings still places it in the array passed to the base class.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds =new SparseIntArray();
        viewsWithIds.put(R.id.userAvatarIV,6);
    }

    // One bit per observed field (0x1..0x10), 0x20 for the entry, 0x40 for a full rebind
    private long dirtyFlags = -1L;

    /**
     * Root card of the row in slot 0; only its tag is cleared and no data is bound to it.
     */
    @androidx.annotation.NonNull
    private final androidx.cardview.widget.CardView cardView;

    /**
     * Slot 1; it receives the avatar URL through ImageLoader and nothing else.
     */
    @androidx.annotation.NonNull
    private final android.widget.ImageView avatarImage;

    public LeaderboardItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @Nullable View root) {

        // mapBindings walks root and fills a 7-slot array: slots 0 to 5 hold the tagged views and
        // slot 6 holds the view listed in viewsWithIds.
        this(bindingComponent,root, ViewDataBinding.mapBindings(bindingComponent,root,7,includes,viewsWithIds));
    }

    private LeaderboardItemBindingImpl(DataBindingComponent bindingComponent,View root,Object[] bindings) {

        // The count 5 matches the five local field ids that onFieldChange routes. The cast order
        // (slots 5, 4, 3, 6, 2) must match the base constructor's parameters, so any change to
        // slot numbering in the layout must be repeated here.
        super(bindingComponent,root,5,(TextView)bindings[5],(TextView)bindings[4],(TextView)bindings[3],(CardView)bindings[6],(TextView)bindings[2]);
        // Clears each bound view's tag once it has been mapped into the array.
        this.rankTextView.setTag(null);

        this.cardView=(androidx.cardview.widget.CardView)bindings[0];
        this.cardView.setTag(null);

        this.avatarImage=(android.widget.ImageView)bindings[1];
        this.avatarImage.setTag(null);
        this.nameTextView.setTag(null);
        this.scoreTextView.setTag(null);
        this.subtitleTextView.setTag(null);
        // Links the root view back to this binding instance.
        setRootTag(root);
        // Sets only the 0x40 bit, which replaces the initial -1, so that the first executeBindings
        // pass refreshes every view.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {

        // Returns true while any bit is set, meaning a change has been recorded that
        // executeBindings has not yet consumed.
        synchronized(this) 
        {
            if(dirtyFlags!=0L) {

                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId,@Nullable Object object,int fieldId) {

        // localFieldId is the slot used in updateRegistration: 0 is percent, 1 is subtitle, 2 is
        // likes, 3 is avatar URL and 4 is rank. Returning true makes the library schedule a
        // rebind, and an unknown id returns false.
        if(localFieldId==0) 
        {

            return onChangeViewModelAiScore((ObservableField<java.lang.Integer>)object,fieldId);
        }
        else if(localFieldId==1) 
        {

            return onChangeViewModelName((ObservableField<String>)object,fieldId);
        }
        else if(localFieldId==2) 
        {

            return onChangeViewModelLikes((ObservableField<java.lang.Integer>)object,fieldId);
        }
        else if(localFieldId==3) 
        {

            return onChangeViewModelAvatarUrl((ObservableField<String>)object,fieldId);
        }
        else if(localFieldId==4) 
        {

            return onChangeViewModelRank((ObservableField<java.lang.Integer>)object,fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelAiScore(ObservableField<Integer> viewModelAiScore,int fieldId) {

        // Only fieldId 0, the id an ObservableField reports when its value is set, marks the field
        // dirty; any other id is ignored.
        if(fieldId==0) 
        {

            synchronized(this) 
            {

                dirtyFlags |=0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLikes(ObservableField<Integer> viewModelLikes,int fieldId) {

        // Likes uses slot 2 and bit 0x4.
        if(fieldId==0) 
        {

            synchronized(this) 
            {

                dirtyFlags |=0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelRank(ObservableField<Integer> viewModelRank,int fieldId) {

        // Rank uses slot 4 and bit 0x10.
        if(fieldId==0) 
        {

            synchronized(this) 
            {

                dirtyFlags |=0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAvatarUrl(ObservableField<String> viewModelAvatarUrl,int fieldId) {

        // Avatar URL uses slot 3 and bit 0x8.
        if(fieldId==0) 
        {

            synchronized(this) 
            {

                dirtyFlags |=0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelName(ObservableField<String> viewModelName,int fieldId) {

        // Subtitle uses slot 1 and bit 0x2.
        if(fieldId==0) 
        {

            synchronized(this) 
            {

                dirtyFlags |=0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {

        // Each mask combines one field bit with 0x20 (entry replaced) and 0x40 (full rebind). For
        // example, 97 = 0x40|0x20|0x1, so percent is re-read when its own field fires, when
        // setEntry runs, or after invalidateAll.
        long dirtyFlags;
        synchronized(this) 
        {

            dirtyFlags=this.dirtyFlags;
            // The flags are cleared inside the lock, so a change that arrives after this point
            // sets a new bit and causes another pass instead of being lost.
            this.dirtyFlags=0L;
        }
        RankViewModel viewModel=this.viewModel;
        String viewModelNameValue=null;
        String viewModelLikesValueRESAndRid=null;
        Integer viewModelRankValue=null;
        ObservableField<Integer> viewModelLikesObservableField=null;
        String viewModelAiScoreValueRESAndRid=null;
        Object[] viewModelRankValuejavaLangObjectNull=null;
        Object[] viewModelAiScoreValuejavaLangObjectNull=null;
        Object[] viewModelLikesValuejavaLangObjectNull=null;
        ObservableField<String> viewModelAvatarUrlObservableField=null;
        ObservableField<Integer> viewModelRankObservableField=null;
        ObservableField<Integer> viewModelAiScoreObservableField=null;
        String viewModelRankValueRESAndRid=null;
        Integer viewModelLikesValue=null;
        String viewModelAvatarUrlValue=null;
        ObservableField<String> viewModelNameObservableField=null;
        Integer viewModelAiScoreValuejavaLangObjectNullValue=null;
        // If viewModel is null, the observable stays null, updateRegistration removes the listener
        // from the previous observable, and null is what gets formatted.
        if(((dirtyFlags & 97L)!=0L)) 
        {

            if(viewModel!=null) 
            {

                viewModelAiScoreObservableField=viewModel.getPercent();
            }
            this.updateRegistration(0,viewModelAiScoreObservableField);
            if(viewModelAiScoreObservableField!=null) 
            {

                viewModelAiScoreValuejavaLangObjectNullValue=viewModelAiScoreObservableField.get();
            }
            // A single-element array forms the format argument list for leaderboard_aiScore, and
            // it is built even when the value is null.
            viewModelAiScoreValuejavaLangObjectNull=new Object[]{viewModelAiScoreValuejavaLangObjectNullValue,};
            viewModelAiScoreValueRESAndRid=this.rankTextView.getResources().getString(R.string.leaderboard_aiScore,viewModelAiScoreValuejavaLangObjectNull);
        }
        if(((dirtyFlags & 98L)!=0L)) 
        {

            if(viewModel!=null) 
            {

                viewModelNameObservableField=viewModel.getSubtitle();
            }
            this.updateRegistration(1,viewModelNameObservableField);
            if(viewModelNameObservableField!=null) 
            {

                viewModelNameValue=viewModelNameObservableField.get();
            }
        }
        if(((dirtyFlags & 100L)!=0L)) 
        {

            if(viewModel!=null) 
            {

                viewModelLikesObservableField=viewModel.getLikes();
            }
            this.updateRegistration(2,viewModelLikesObservableField);
            if(viewModelLikesObservableField!=null) 
            {

                viewModelLikesValue=viewModelLikesObservableField.get();
            }
            viewModelLikesValuejavaLangObjectNull=new Object[]{viewModelLikesValue,};
            // The likes count formatted with leaderboard_numOfLikes is later written into
            // nameTextView.
            viewModelLikesValueRESAndRid=this.nameTextView.getResources().getString(R.string.leaderboard_numOfLikes,viewModelLikesValuejavaLangObjectNull);
        }
        if(((dirtyFlags & 104L)!=0L)) 
        {

            if(viewModel!=null) 
            {

                viewModelAvatarUrlObservableField=viewModel.getAvatarUrl();
            }
            this.updateRegistration(3,viewModelAvatarUrlObservableField);
            if(viewModelAvatarUrlObservableField!=null) 
            {

                viewModelAvatarUrlValue=viewModelAvatarUrlObservableField.get();
            }
        }
        if(((dirtyFlags & 112L)!=0L)) 
        {

            if(viewModel!=null) 
            {

                viewModelRankObservableField=viewModel.getRank();
            }
            this.updateRegistration(4,viewModelRankObservableField);
            if(viewModelRankObservableField!=null) 
            {

                viewModelRankValue=viewModelRankObservableField.get();
            }
            viewModelRankValuejavaLangObjectNull=new Object[]{viewModelRankValue,};
            // The rank formatted with leaderboard_rank is later written into scoreTextView.
            viewModelRankValueRESAndRid=this.scoreTextView.getResources().getString(R.string.leaderboard_rank,viewModelRankValuejavaLangObjectNull);
        }
        // View writes happen only after every value is computed. Each write is guarded by the same
        // mask as the read that produced its value, so a view is touched only when its value was
        // recomputed in this pass.
        if(((dirtyFlags & 97L)!=0L)) 
        {

            TextViewBindingAdapter.setText(this.rankTextView,viewModelAiScoreValueRESAndRid);
        }
        if(((dirtyFlags & 104L)!=0L)) 
        {

            // ImageLoader receives a null URL when there is no view model or no avatar field.
            ImageLoader.loadImage(this.avatarImage,viewModelAvatarUrlValue);
        }
        if(((dirtyFlags & 100L)!=0L)) 
        {

            TextViewBindingAdapter.setText(this.nameTextView,viewModelLikesValueRESAndRid);
        }
        if(((dirtyFlags & 112L)!=0L)) 
        {

            TextViewBindingAdapter.setText(this.scoreTextView,viewModelRankValueRESAndRid);
        }
        if(((dirtyFlags & 98L)!=0L)) 
        {

            TextViewBindingAdapter.setText(this.subtitleTextView,viewModelNameValue);
        }
    }

    public void invalidateAll() {

        synchronized(this) 
        {

            // Assigning instead of ORing is enough because 0x40 is part of every mask.
            dirtyFlags =0x40L;
        }
        // Schedules executeBindings to run later instead of updating views here.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId,@Nullable Object variable) {

        boolean variableSet=true;
        // Variable id 11 is the entry; the same id is passed to notifyPropertyChanged in setEntry.
        if(11==variableId) 
        {

            setEntry((RankViewModel)variable);
        }
        else
        {

            variableSet=false;
        }
        return variableSet;
    }

    @Override
    public void setEntry(@Nullable RankViewModel entry) {

        // Stores the new entry, sets 0x20, notifies listeners and requests a rebind. Because every
        // field mask contains 0x20, all five fields are re-registered against the new entry.
        this.viewModel=entry;
        synchronized(this) 
        {

            dirtyFlags|=32L;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }
}
