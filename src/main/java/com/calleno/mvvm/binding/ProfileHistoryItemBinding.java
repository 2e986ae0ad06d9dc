/*
 * Fills one history card from a HistoryItemViewModel that holds eight ObservableField<String>
 * values, each shown in one view. Each field is observed under its own local id from 0 to 7 and
 * owns one dirty bit from 0x1 to 0x80. setHistoryViewModel adds 0x100 and markDirtyAndRebind sets
 * 0x200, and both of these stand for every field. executeBindings swaps out the bits under a lock.
 * It rereads and re-registers only the fields whose own bit or one of the two shared bits is set,
 * then writes only the matching views. Getters are paired with views by bit, not by name.
 */
package com.calleno.mvvm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calleno.app.R;
import com.calleno.mvvm.ui.profile.history.adapter.HistoryItemViewModel;
import com.calleno.mvvm.utils.ImageLoader;

public class ProfileHistoryItemBinding extends HistoryContestItemBinding {

    private static final IncludedLayouts includes = null;
    /**
     * Ten decoration views are looked up by id into slots 9 to 18. Slot 0 is the card, and the
     * other slots below 9 are filled without this table.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.trophyIV, 9);
        sViewsWithIds.put(R.id.aiScoreLabelTV, 10);
        sViewsWithIds.put(R.id.rankLabelTV, 11);
        sViewsWithIds.put(R.id.aiScoreLeftSparkleIV, 12);
        sViewsWithIds.put(R.id.aiScoreRightSparkleIV, 13);
        sViewsWithIds.put(R.id.rankLeftSparkleIV, 14);
        sViewsWithIds.put(R.id.rankRightSparkleIV, 15);
        sViewsWithIds.put(R.id.scoreLikesSeparator, 16);
        sViewsWithIds.put(R.id.likesIconIV, 17);
        sViewsWithIds.put(R.id.listensIconIV, 18);
    }

    // views
    @NonNull
    private final CardView rootCard;

    /**
     * Holds -1 only until the constructor's markDirtyAndRebind replaces it with 0x200. Bits 0x1 to
     * 0x80 belong to the eight fields, 0x100 to a new model and 0x200 to a full rebind.
     */
    private long dirtyFlags = -1L;

    public ProfileHistoryItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // There are 19 slots in all. The private constructor passes them to the parent in its
        // parameter order, so moving a slot means changing both this table and that call.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, includes, sViewsWithIds));
    }

    private ProfileHistoryItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {

        // The 8 reserves observer ids 0 to 7, which onFieldChange and the updateRegistration calls
        // in executeBindings share.
        super(bindingComponent, root, 8
                , (TextView) bindings[10]
                , (ImageView) bindings[12]
                , (ImageView) bindings[13]
                , (TextView) bindings[5]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (Button) bindings[4]
                , (TextView) bindings[7]
                , (ImageView) bindings[17]
                , (TextView) bindings[8]
                , (ImageView) bindings[18]
                , (TextView) bindings[11]
                , (ImageView) bindings[14]
                , (ImageView) bindings[15]
                , (TextView) bindings[6]
                , (View) bindings[16]
                , (ImageView) bindings[9]
        );
        // The tags are cleared on the eight bound views and the card once they are held in fields.
        this.rankText.setTag(null);
        this.scoreIcon.setTag(null);
        this.scoreText.setTag(null);
        this.placeText.setTag(null);
        this.detailsButton.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        markDirtyAndRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Maps a local observer id to its handler. The id must match the one passed to
        // updateRegistration for that getter. For example, id 2 is registered on getTitle, and its
        // handler sets 0x4, the bit that executeBindings tests with 0x304.
        switch (localFieldId) {
            case 0:
                return onChangeModelListensLabel((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeModelLikesLabel((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeModelTitle((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeModelDate((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeModelViewCount((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeModelAuthor((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeModelViewLabel((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeModelFooter((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler marks its field's bit only when the whole value changes (fieldId 0), and it
     * returns true so that a rebind is scheduled. Any other property id returns false and leaves
     * the flags alone.
     */
    private boolean onChangeModelViewCount(ObservableField<String> model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTitle(ObservableField<String> model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDate(ObservableField<String> model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAuthor(ObservableField<String> model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelViewLabel(ObservableField<String> model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLikesLabel(ObservableField<String> model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelListensLabel(ObservableField<String> model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelFooter(ObservableField<String> model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object value) {
        boolean variableSet = true;
        // Only variable id 5 is accepted. Any other id returns false, which tells the caller the
        // value was not taken here.
        if (5 == variableId) {
            setHistoryViewModel((HistoryItemViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHistoryViewModel(@Nullable final HistoryItemViewModel item) {
        // The 0x100 bit is part of every field mask below, so a new model, or null, makes all
        // eight fields be reread and re-registered. notifyPropertyChanged uses the same id that
        // setVariable accepts.
        this.historyViewModel = item;
        synchronized(this) {
            // set dirty flag at index 8
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void markDirtyAndRebind() {
        synchronized (this) {
            // highest flag bit forces a full rebind
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {

        long dirtyBits;
        // Copying and then zeroing under the lock means that bits set by change handlers during
        // this pass are kept for the next pass rather than being lost.
        synchronized (this) {
            dirtyBits = dirtyFlags;
            dirtyFlags = 0;
        }

        HistoryItemViewModel item = this.historyViewModel;

        String rankValue = null;
        String imageIconValue = null;
        String scoreValue = null;
        String placeValue = null;
        String detailsButtonValue = null;
        String titleValue = null;
        String subtitleValue = null;
        String itemRightTextValue = null;

        // 0x3ff covers bits 0 to 9. Each mask below is one field bit plus 0x300 (model replaced or
        // full rebind). Example: a title change leaves dirtyBits at 0x4, so only the 0x304 block
        // and the image load below run. A bit of 0x100 instead makes all eight blocks run.
        long subset = dirtyBits & 0x3ffL;
        if (subset != 0) {
            // A null model or a null field gives a null value, which is still passed to the
            // matching view write below.
            subset = dirtyBits & 0x301L;
            if (subset != 0) {
                ObservableField<String> field = null;
                if (item != null) {
                    // The listens label becomes subtitleValue and so ends up in subtitleText.
                    field = item.getListensLabel();
                }
                // Registering on the current field, or on null, replaces the listener left on the
                // previous model's field, so an old model can no longer mark bits here.
                updateRegistration(0, field);
                subtitleValue = field != null ? field.get() : null;
            }
            subset = dirtyBits & 0x302L;
            if (subset != 0) {
                ObservableField<String> field = null;
                if (item != null) {
                    // The likes label becomes titleValue and ends up in titleText.
                    field = item.getLikesLabel();
                }
                updateRegistration(1, field);
                titleValue = field != null ? field.get() : null;
            }
            subset = dirtyBits & 0x304L;
            if (subset != 0) {
                ObservableField<String> field = null;
                if (item != null) {
                    // The title's value is used as the image source for scoreIcon, not as text for
                    // titleText.
                    field = item.getTitle();
                }
                updateRegistration(2, field);
                imageIconValue = field != null ? field.get() : null;
            }
            subset = dirtyBits & 0x308L;
            if (subset != 0) {
                ObservableField<String> field = null;
                if (item != null) {
                    // The date becomes scoreValue, which is shown in scoreText.
                    field = item.getDate();
                }
                updateRegistration(3, field);
                scoreValue = field != null ? field.get() : null;
            }
            subset = dirtyBits & 0x310L;
            if (subset != 0) {
                ObservableField<String> field = null;
                if (item != null) {
                    // The view count becomes rankValue, which is shown in rankText.
                    field = item.getViewCount();
                }
                updateRegistration(4, field);
                rankValue = field != null ? field.get() : null;
            }
            subset = dirtyBits & 0x320L;
            if (subset != 0) {
                ObservableField<String> field = null;
                if (item != null) {
                    // The author becomes placeValue, which is shown in placeText.
                    field = item.getAuthor();
                }
                updateRegistration(5, field);
                placeValue = field != null ? field.get() : null;
            }
            subset = dirtyBits & 0x340L;
            if (subset != 0) {
                ObservableField<String> field = null;
                if (item != null) {
                    // The view label becomes the text of detailsButton.
                    field = item.getViewLabel();
                }
                updateRegistration(6, field);
                detailsButtonValue = field != null ? field.get() : null;
            }
            subset = dirtyBits & 0x380L;
            if (subset != 0) {
                ObservableField<String> field = null;
                if (item != null) {
                    // The footer field becomes itemRightTextValue, which is shown in footerText.
                    field = item.getFooter();
                }
                updateRegistration(7, field);
                itemRightTextValue = field != null ? field.get() : null;
            }
        }

        // A view is written only when its own mask matches, so locals left null by skipped blocks
        // never reach a view. The masks here must stay identical to those above for that to hold.
        subset = dirtyBits & 0x310L;
        if (subset != 0) {
            TextViewBindingAdapter.setText(this.rankText, rankValue);
        }
        subset = dirtyBits & 0x304L;
        if (subset != 0) {
            // scoreIcon is filled through ImageLoader rather than a text setter, and it receives
            // the title field's value.
            ImageLoader.loadImage(this.scoreIcon, imageIconValue);
        }
        subset = dirtyBits & 0x308L;
        if (subset != 0) {
            TextViewBindingAdapter.setText(this.scoreText, scoreValue);
        }
        subset = dirtyBits & 0x320L;
        if (subset != 0) {
            TextViewBindingAdapter.setText(this.placeText, placeValue);
        }
        subset = dirtyBits & 0x340L;
        if (subset != 0) {
            // detailsButton is a Button, so the TextView text setter applies to it as well.
            TextViewBindingAdapter.setText(this.detailsButton, detailsButtonValue);
        }
        subset = dirtyBits & 0x302L;
        if (subset != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleValue);
        }
        subset = dirtyBits & 0x301L;
        if (subset != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitleValue);
        }
        subset = dirtyBits & 0x380L;
        if (subset != 0) {
            TextViewBindingAdapter.setText(this.footerText, itemRightTextValue);
        }
    }
}
