// Stand-in for TuSDK (org.lasque.tusdk) TuAlbumMultipleListOption: album list settings.
package org.lasque.tusdk.impl.components.album;

/**
 * Stored but never read here, so these settings take no effect.
 */
public class TuAlbumMultipleListOption {

    private int photoColumnNumber;
    private Class<?> componentClazz;
    private int rootViewLayoutId;

    public void setPhotoColumnNumber(int photoColumnNumber) {
        this.photoColumnNumber = photoColumnNumber;
    }

    public void setComponentClazz(Class<?> componentClazz) {
        this.componentClazz = componentClazz;
    }

    public void setRootViewLayoutId(int rootViewLayoutId) {
        this.rootViewLayoutId = rootViewLayoutId;
    }
}
