package com.appspot.swisscodemonkeys.warp.deform;

import com.google.protobuf.Internal;

/**
 * Finds a DeformType by its wire number; DeformType keeps a single instance of it statically.
 */
final class DeformTypeMap implements Internal.EnumLiteMap<DeformType> {

    @Override
    public DeformType findValueByNumber(int number) {
        return DeformType.forNumber(number);
    }
}
