/*
 * Wraps a core traversability object and exposes its barriers, function barriers and scope as
 * public types. The barrier condition and the function-barrier list are built on first access and
 * kept in fields, so repeated gets return the same objects. The scope is converted from the core
 * on every get and is never cached.
 */
package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityTraversability;
import com.esri.arcgisruntime.internal.p.e_2;
import com.esri.arcgisruntime.internal.p.i_2;
import com.esri.arcgisruntime.internal.p.u;

import java.util.List;

public final class UtilityTraversability {

  public final CoreUtilityTraversability mCoreUtilityTraversability;
  public UtilityTraceCondition mUtilityTraceCondition;
  public List<UtilityTraceFunctionBarrier> mFunctionBarriers;

  public UtilityTraversability(CoreUtilityTraversability coreUtilityTraversability) {
    mCoreUtilityTraversability = coreUtilityTraversability;
  }

  /**
   * A null core gives null here rather than a wrapper holding null.
   */
  public static UtilityTraversability createFromInternal(CoreUtilityTraversability coreUtilityTraversability) {
    if (coreUtilityTraversability != null) {
      return new UtilityTraversability(coreUtilityTraversability);
    } else {
      return null;
    }
  }

  /**
   * Each instance made this way gets its own new core object.
   */
  public UtilityTraversability() {
    this(new CoreUtilityTraversability());
  }

  /**
   * Later calls return the cached object until setBarriers replaces it.
   */
  public UtilityTraceCondition getBarriers() {
    if (mUtilityTraceCondition == null) {
      mUtilityTraceCondition = i_2.a(mCoreUtilityTraversability.b());
    }
    return mUtilityTraceCondition;
  }

  public List<UtilityTraceFunctionBarrier> getFunctionBarriers() {
    if (mFunctionBarriers == null) {
      // Built once; later calls return this same list object.
      mFunctionBarriers = new u<>(mCoreUtilityTraversability.c());
    }
    return mFunctionBarriers;
  }

  public CoreUtilityTraversability getInternal() {
    return mCoreUtilityTraversability;
  }

  /**
   * Read from the core on each call, so it always reflects the latest setScope.
   */
  public UtilityTraversabilityScope getScope() {
    return i_2.a(mCoreUtilityTraversability.d());
  }

  /**
   * The cache takes the caller's object, so getBarriers returns it. With null, the cache becomes
   * null and the next get rebuilds it from the core.
   */
  public void setBarriers(UtilityTraceCondition utilityTraceCondition) {
    mUtilityTraceCondition = utilityTraceCondition;
    mCoreUtilityTraversability.a(utilityTraceCondition != null ? utilityTraceCondition.getInternal() : null);
  }

  public void setScope(UtilityTraversabilityScope utilityTraversabilityScope) {
    e_2.a(utilityTraversabilityScope, "utilityTraversabilityScope");
    mCoreUtilityTraversability.a(i_2.a(utilityTraversabilityScope));
  }
}
