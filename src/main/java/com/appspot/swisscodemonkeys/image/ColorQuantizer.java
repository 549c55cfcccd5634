package com.appspot.swisscodemonkeys.image;

/**
 * Quantizes an array of colors to 256 colors using an octree.
 */
final class ColorQuantizer
{
    /** Number of colors to return. */
    int maxColors;

    /** Depth of the tree. */
    int treeDepth;

    /** Current number of octree leaf nodes. */
    int leafCount;

    /** Number of octree nodes. */
    int nodeCount;

    /** The octree. */
    OctreeNode root;

    /** The input colors. */
    int[] colors;

    /** ARGB ints of the final colors. */
    int[] palette;

    /**
     * Creates a ColorQuantizer from an array of colors.
     * 
     * @param rgbs An array of color values.
     */
    ColorQuantizer(final int[] rgbs)
    {
        colors = rgbs;
        maxColors = 256;

        // calculate the tree depth needed for the number of colors.
        treeDepth = 1;
        // Counts how often 256 can be divided by 4 before reaching zero: 64, 16, 4, 1, 0 leaves
        // treeDepth at 6, which the decrement makes 5, inside the 2 to 8 clamp.
        for (int numColors = maxColors; numColors != 0; treeDepth++)
        {
            numColors /= 4;
        }
        if (treeDepth > 1)
        {
            treeDepth--;
        }
        if (treeDepth > 8)
        {
            treeDepth = 8;
        }
        else if (treeDepth < 2)
        {
            treeDepth = 2;
        }

        // create the root node.
        root = new OctreeNode(this);
    }

}
