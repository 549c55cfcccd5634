/*
 * Lists the six deform operations with wire numbers 1 to 6. forNumber maps a number back to its
 * constant and returns null for any other value, such as 0 or 7.
 */
package com.appspot.swisscodemonkeys.warp.deform;

import com.google.protobuf.Internal;

public enum DeformType implements Internal.EnumLite {
    
    DEFORM_UNDO( 1),
    DEFORM_MOVE( 2),
    DEFORM_GROW( 3),
    DEFORM_SHRINK( 4),
    DEFORM_SWIRL_CW( 5),
    DEFORM_SWIRL_CCW( 6)
    ;
    
    private final int number;
    
    private DeformType( int num ) {
        this.number = num;
    }
    
    /**
     * Shared DeformTypeMap that finds constants through forNumber.
     */
    static private Internal.EnumLiteMap<DeformType> internalValueMap = new DeformTypeMap();
    
    @Override
    public final int getNumber() { return number; }

    static public DeformType forNumber( int value ) {
        switch(value) {
            case 1: return DEFORM_UNDO;
            case 2: return DEFORM_MOVE;
            case 3: return DEFORM_GROW;
            case 4: return DEFORM_SHRINK;
            case 5: return DEFORM_SWIRL_CW;
            case 6: return DEFORM_SWIRL_CCW;
            default: return null;
        }
    }

}
