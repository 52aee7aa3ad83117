// Stand-in for TuSDK (org.lasque.tusdk) TuEditMultipleOption: editor settings.
package org.lasque.tusdk.impl.components.edit;

import org.lasque.tusdk.modules.components.edit.TuEditActionType;

import java.util.HashSet;
import java.util.Set;

/**
 * Nothing here reads these settings, so disabled modules and save flags have no effect.
 */
public class TuEditMultipleOption {

    private final Set<TuEditActionType> disabledModules = new HashSet<TuEditActionType>();
    private boolean saveToAlbum;
    private boolean saveToTemp;
    private boolean autoRemoveTemp;
    private Class<?> componentClazz;
    private int rootViewLayoutId;

    public void disableModule(TuEditActionType type) {
        disabledModules.add(type);
    }

    public void setSaveToAlbum(boolean saveToAlbum) {
        this.saveToAlbum = saveToAlbum;
    }

    public void setSaveToTemp(boolean saveToTemp) {
        this.saveToTemp = saveToTemp;
    }

    public void setAutoRemoveTemp(boolean autoRemoveTemp) {
        this.autoRemoveTemp = autoRemoveTemp;
    }

    public void setComponentClazz(Class<?> componentClazz) {
        this.componentClazz = componentClazz;
    }

    public void setRootViewLayoutId(int rootViewLayoutId) {
        this.rootViewLayoutId = rootViewLayoutId;
    }
}
