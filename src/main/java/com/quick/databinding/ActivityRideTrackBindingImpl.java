/*
 * Binds a RideTrackModel to the ride-track screen: distance, duration and track count, each a
 * MutableLiveData, are shown in tvTrackVal1, tvTrackVal2 and tvTrackVal3. The constructor resolves
 * 17 view slots, passes the named views to the parent and calls invalidateAll. setModel and the
 * LiveData change callbacks set bits in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits, re-reads and re-registers only the affected LiveData, and updates
 * only the matching text views. Every access to mDirtyFlags happens inside synchronized(this).
 */
package com.quick.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.quick.qymotor.R;
import com.quick.ui.helper.model.RideTrackModel;
import com.fentavel.autolayout.AutoConstraintLayout;

public class ActivityRideTrackBindingImpl extends ActivityRideTrackBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The layout includes no other layouts, so null is passed to mapBindings.
    sIncludes = null;
    // Maps view ids to slots in the bindings array. Slot 0 is the root, and slots 1 to 3 have no
    // id entry because those text views are found through tags, which the constructor clears
    // afterwards.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.customToolbar, 4);
    sViewsWithIds.put(com.quick.R.id.btn_curr, 5);
    sViewsWithIds.put(R.id.monthly_date_pager, 6);
    sViewsWithIds.put(R.id.btn_last, 7);
    sViewsWithIds.put(R.id.btn_next, 8);
    sViewsWithIds.put(com.quick.R.id.calendarTitle, 9);
    sViewsWithIds.put(R.id.rvCalendar, 10);
    sViewsWithIds.put(com.quick.R.id.tvTrack1, 11);
    sViewsWithIds.put(com.quick.R.id.tvTrackVal11, 12);
    sViewsWithIds.put(com.quick.R.id.tvTrack2, 13);
    sViewsWithIds.put(com.quick.R.id.tvTrack3, 14);
    sViewsWithIds.put(com.quick.R.id.tvTrackVal31, 15);
    sViewsWithIds.put(R.id.rvTrackList, 16);
  }
  /**
   * The root layout, kept only so its lookup tag can be cleared.
   */
  @NonNull
  private final AutoConstraintLayout mboundView0;

  public ActivityRideTrackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 is the array size: slot 0 for the root plus the indices up to 16 used in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private ActivityRideTrackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 is the number of LiveData sources this binding observes, matching local field ids 0 to 2
    // in onFieldChange.
    super(bindingComponent, root, 3
        , (android.view.View) bindings[5]
        , (android.view.View) bindings[7]
        , (android.view.View) bindings[8]
        , (com.fentavel.autolayout.AutoLinearLayout) bindings[9]
        , (android.view.View) bindings[4]
        , (android.support.v4.view.ViewPager) bindings[6]
        , (android.support.v7.widget.RecyclerView) bindings[10]
        , (android.support.v7.widget.RecyclerView) bindings[16]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[15]
        );
    this.mboundView0 = (com.fentavel.autolayout.AutoConstraintLayout) bindings[0];
    // The tags used to locate these views are cleared once the views are resolved, so they do not
    // stay on the views.
    this.mboundView0.setTag(null);
    this.tvTrackVal1.setTag(null);
    this.tvTrackVal2.setTag(null);
    this.tvTrackVal3.setTag(null);
    setRootTag(root);
    // Marks every expression dirty, so the first executeBindings fills all three text views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the invalidate-all bit; every mask tested in executeBindings (0x19, 0x1a, 0x1c,
        // 0x1f) contains it, so each branch runs.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, including the initial all-ones value, means a rebind is still owed.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // 5 is the only variable id accepted, as the model; any other id returns false so the caller
      // knows nothing was set.
      if (5 == variableId) {
          setModel((RideTrackModel) variable);
      }
      else {
          variableSet = false;
          }
      return variableSet;
  }

  @Override
  public void setModel(@Nullable RideTrackModel Model) {

    this.mModel = Model;
    synchronized(this) {
        // 0x8 marks the model itself as replaced; each field mask includes it, so all three
        // LiveData are read again from the new model.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 track
    // count, 1 duration, 2 distance. Any other id returns false and schedules nothing.
    switch (localFieldId) {
      case 0 :
        return onChangeModelTrackCount((MutableLiveData<Integer>) object, fieldId);
      case 1 :
        return onChangeModelDuration((MutableLiveData<String>) object, fieldId);
      case 2 :
        return onChangeModelDistance((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelTrackCount(MutableLiveData<Integer> ModelTrackCount, int fieldId) {
    // Only fieldId 0 sets the bit; returning true lets the base class schedule a rebind, and false
    // leaves the flags untouched.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelDuration(MutableLiveData<String> ModelDuration, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelDistance(MutableLiveData<String> ModelDistance, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the flags under the lock means a change that arrives during binding
    // sets fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String modelTrackCountToString = null;
    java.lang.String modelDistanceToString = null;
    java.lang.String modelDurationGetValue = null;
    com.quick.ui.helper.model.RideTrackModel model = mModel;
    android.arch.lifecycle.MutableLiveData<java.lang.String> modelDistance = null;
    android.arch.lifecycle.MutableLiveData<java.lang.Integer> modelTrackCount = null;
    android.arch.lifecycle.MutableLiveData<java.lang.String> modelDuration = null;
    java.lang.Integer modelTrackCountGetValue = null;
    java.lang.String modelDistanceGetValue = null;

    if ((dirtyFlags & 0x1fL) != 0) {



        // 0x19 combines invalidate-all, model and track count. For example, a duration change
        // alone leaves 0x2, and 0x2 & 0x19 is 0, so this block is skipped and only the 0x1a block
        // runs.
        if ((dirtyFlags & 0x19L) != 0) {

                if (model != null) {
                    // read model.trackCount
                    modelTrackCount = model.getTrackCount();
                }
                // Registering even a null LiveData drops the observer on the previous source, so a
                // replaced or cleared model stops triggering updates.
                updateLiveDataRegistration(0, modelTrackCount);


                if (modelTrackCount != null) {
                    // read model.trackCount.getValue()
                    modelTrackCountGetValue = modelTrackCount.getValue();
                }


                // A null model, LiveData or value leaves the string null, so the text view is set
                // to null.
                if (modelTrackCountGetValue != null) {
                    // read model.trackCount.getValue().toString()
                    modelTrackCountToString = modelTrackCountGetValue.toString();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                if (model != null) {
                    // read model.duration
                    modelDuration = model.getDuration();
                }
                updateLiveDataRegistration(1, modelDuration);


                if (modelDuration != null) {
                    // read model.duration.getValue()
                    modelDurationGetValue = modelDuration.getValue();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                if (model != null) {
                    // read model.distance
                    modelDistance = model.getDistance();
                }
                updateLiveDataRegistration(2, modelDistance);


                if (modelDistance != null) {
                    // read model.distance.getValue()
                    modelDistanceGetValue = modelDistance.getValue();
                }


                if (modelDistanceGetValue != null) {
                    // read model.distance.getValue().toString()
                    modelDistanceToString = modelDistanceGetValue.toString();
                }
        }
    }
    // The writes use the same masks as the reads, so a view is changed only when its source was
    // read again in this pass.
    if ((dirtyFlags & 0x1cL) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTrackVal1, modelDistanceToString);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTrackVal2, modelDurationGetValue);
    }
    if ((dirtyFlags & 0x19L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTrackVal3, modelTrackCountToString);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model.trackCount
      flag 1 (0x2L): model.duration
      flag 2 (0x4L): model.distance
      flag 3 (0x8L): model
      flag 4 (0x10L): null
    flag mapping end*/
}
