/*
 * Callback that receives a loaded list of enum type beans, which may be null.
 */
package app.listener;

import androidx.annotation.Nullable;

import com.zenrira.bririlia.model.EnumTypeBean;

import java.util.List;

/**
 * 枚举类型回调
 */
public interface EnumTypeCallback {
    public void onEnumTypesLoaded(@Nullable List<EnumTypeBean> types);
}
