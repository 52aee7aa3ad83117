// Stand-in for TuSDK (org.lasque.tusdk) TuEditActionType: the editor's modules.
package org.lasque.tusdk.modules.components.edit;

public enum TuEditActionType {
    TypeAdjust, TypeAperture, TypeHolyLight, TypeSharpness, TypeSkin, TypeSmudge, TypeUnknow, TypeVignette
}
