/*
 * Binds a TimeLineModel to the time-line screen. Ride distance, ride duration, car name and
 * current date, each a MutableLiveData of String, go into tvRideDistance, tvRideDuration,
 * mboundView2 and tvCurrDate. The constructor resolves 12 view slots, passes the named views to
 * the parent and calls invalidateAll. setModel and the four LiveData callbacks set bits in
 * mDirtyFlags under synchronized(this) and request a rebind. executeBindings takes and clears the
 * bits, re-reads and re-registers only the affected LiveData, and sets text only on the matching
 * views.
 */
package com.quick.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.quick.qymotor.R;
import com.quick.ui.helper.model.TimeLineModel;
import com.fentavel.autolayout.AutoConstraintLayout;

public class ActivityTimeLineBindingImpl extends ActivityTimeLineBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The layout includes no other layouts, so mapBindings receives null here.
    sIncludes = null;
    // Maps view ids to array slots. Slot 0 is the root, and slots 1 to 4 are the text views with
    // bound expressions; they have no entry and are found through tags, which the constructor
    // clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.customToolbar, 5);
    sViewsWithIds.put(R.id.banner_time_line, 6);
    sViewsWithIds.put(R.id.tvChangeDate, 7);
    sViewsWithIds.put(com.quick.R.id.ivMotorPic, 8);
    sViewsWithIds.put(com.quick.R.id.tvDurationUnit, 9);
    sViewsWithIds.put(R.id.rvTimeLine, 10);
    sViewsWithIds.put(R.id.bg_empty, 11);
  }
  /**
   * The root layout, kept only so its lookup tag can be cleared.
   */
  @NonNull
  private final AutoConstraintLayout mboundView0;
  /**
   * This bound text view has no id entry and no field in the parent, so it is kept here to receive
   * the car name.
   */
  @NonNull
  private final TextView mboundView2;

  public ActivityTimeLineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 is the array size: root slot 0 plus the indices up to 11 in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ActivityTimeLineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 is the number of observed LiveData sources, matching local field ids 0 to 3 in
    // onFieldChange.
    super(bindingComponent, root, 4
        , (com.bigkoo.convenientbanner.ConvenientBanner) bindings[6]
        , (com.fentavel.autolayout.AutoLinearLayout) bindings[11]
        , (android.view.View) bindings[5]
        , (android.widget.ImageView) bindings[8]
        , (android.support.v7.widget.RecyclerView) bindings[10]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (com.fentavel.autolayout.AutoConstraintLayout) bindings[0];
    // Tags used to locate the bound views are cleared once the views are resolved.
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.tvCurrDate.setTag(null);
    this.tvRideDistance.setTag(null);
    this.tvRideDuration.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass fills all four text views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 is the invalidate-all bit; every mask in executeBindings (0x31, 0x32, 0x34, 0x38,
        // 0x3f) contains it, so each branch runs.
        mDirtyFlags = 0x20L;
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
      // 5 is the only variable id accepted, as the model; any other id returns false.
      if (5 == variableId) {
          setModel((TimeLineModel) variable);
      }
      else {
          variableSet = false;
          }
      return variableSet;
  }

  @Override
  public void setModel(@Nullable TimeLineModel Model) {

    this.mModel = Model;
    synchronized(this) {
        // 0x10 marks the model as replaced; every field mask includes it, so all four LiveData are
        // read again from the new model.
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateLiveDataRegistration: 0 ride distance, 1 ride
    // duration, 2 car name, 3 current date. Any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeModelRideDistance((MutableLiveData<String>) object, fieldId);
      case 1 :
        return onChangeModelRideDuration((MutableLiveData<String>) object, fieldId);
      case 2 :
        return onChangeModelCarName((MutableLiveData<String>) object, fieldId);
      case 3 :
        return onChangeModelCurrDate((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelRideDistance(MutableLiveData<String> ModelRideDistance, int fieldId) {
    // Only fieldId 0 sets the bit; returning true lets the base class schedule a rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelRideDuration(MutableLiveData<String> ModelRideDuration, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelCarName(MutableLiveData<String> ModelCarName, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelCurrDate(MutableLiveData<String> ModelCurrDate, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock, so changes during binding set fresh bits
    // for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String modelRideDurationGetValue = null;
    java.lang.String modelCarNameGetValue = null;
    java.lang.String modelCurrDateGetValue = null;
    com.quick.ui.helper.model.TimeLineModel model = mModel;
    java.lang.String modelRideDistanceGetValue = null;
    android.arch.lifecycle.MutableLiveData<java.lang.String> modelRideDuration = null;
    android.arch.lifecycle.MutableLiveData<java.lang.String> modelCarName = null;
    android.arch.lifecycle.MutableLiveData<java.lang.String> modelCurrDate = null;
    android.arch.lifecycle.MutableLiveData<java.lang.String> modelRideDistance = null;

    // 0x3f covers all six bits; when none is set, nothing is read and no text changes.
    if ((dirtyFlags & 0x3fL) != 0) {



        // For example, a current-date change alone leaves 0x8. 0x8 & 0x31, 0x32 and 0x34 are all
        // 0, and 0x8 & 0x38 is 0x8, so only the current-date block and tvCurrDate run.
        if ((dirtyFlags & 0x31L) != 0) {

                if (model != null) {
                    // read model.rideDistance
                    modelRideDistance = model.getRideDistance();
                }
                // Registering a null LiveData drops the observer on the previous source, so a
                // replaced or cleared model stops triggering updates.
                updateLiveDataRegistration(0, modelRideDistance);


                if (modelRideDistance != null) {
                    // read model.rideDistance.getValue()
                    modelRideDistanceGetValue = modelRideDistance.getValue();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {

                if (model != null) {
                    // read model.rideDuration
                    modelRideDuration = model.getRideDuration();
                }
                updateLiveDataRegistration(1, modelRideDuration);


                if (modelRideDuration != null) {
                    // read model.rideDuration.getValue()
                    modelRideDurationGetValue = modelRideDuration.getValue();
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {

                if (model != null) {
                    // read model.carName
                    modelCarName = model.getCarName();
                }
                updateLiveDataRegistration(2, modelCarName);


                // A null model, LiveData or value leaves the string null, and the matching text
                // view is set to null.
                if (modelCarName != null) {
                    // read model.carName.getValue()
                    modelCarNameGetValue = modelCarName.getValue();
                }
        }
        if ((dirtyFlags & 0x38L) != 0) {

                if (model != null) {
                    // read model.currDate
                    modelCurrDate = model.getCurrDate();
                }
                updateLiveDataRegistration(3, modelCurrDate);


                if (modelCurrDate != null) {
                    // read model.currDate.getValue()
                    modelCurrDateGetValue = modelCurrDate.getValue();
                }
        }
    }
    // The writes reuse the read masks, so a view is changed only when its source was read again in
    // this pass.
    if ((dirtyFlags & 0x34L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelCarNameGetValue);
    }
    if ((dirtyFlags & 0x38L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurrDate, modelCurrDateGetValue);
    }
    if ((dirtyFlags & 0x31L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRideDistance, modelRideDistanceGetValue);
    }
    if ((dirtyFlags & 0x32L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRideDuration, modelRideDurationGetValue);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model.rideDistance
      flag 1 (0x2L): model.rideDuration
      flag 2 (0x4L): model.carName
      flag 3 (0x8L): model.currDate
      flag 4 (0x10L): model
      flag 5 (0x20L): null
    flag mapping end*/
}
