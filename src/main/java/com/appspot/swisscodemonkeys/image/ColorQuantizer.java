package com.appspot.swisscodemonkeys.image;

/**
 * Quantizes an array of colors to 256 colors using an octree.
 */
public final class ColorQuantizer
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

    /**
     * Squares of -255..255 stored at index i + 255.
     */
    private static int [] sqtable = new int [256 * 2 - 1];
    private static int [] mask = null;

    static {
        for (int i = -255; i <= 255; ++i) {
            sqtable[i + 255] = i * i;
        }
        mask = new int [9];
        for (int i = 0; i < mask.length; ++i) {
            // mask[i] = 2^(15 - i): depth 1 adds 16384 to a node's error and depth 8 adds 128, so
            // shallower nodes weigh more.
            mask[i] = 1 << (15 - i);
        }
    }

    public static int [] quantize(int [] pixelData) {
        ColorQuantizer tree = new ColorQuantizer(pixelData);
        int [] imageRGBData = tree.colors;

        // the pixels are added to the tree from the last to the first
        int pixelpos = imageRGBData.length - 1;
        int length = imageRGBData.length;
        while (length-- > 0) {
            int col = imageRGBData[pixelpos];
            int r = (col >> 16) & 255;
            int g = (col >> 8) & 255;
            int b = (col >> 0) & 255;

            // Past this node count the tree loses its deepest level, and later pixels stop one
            // level higher.
            if (tree.nodeCount > 266817) {
                System.out.println("pruning");
                tree.root.pruneDepth();
                --tree.treeDepth;
            }

            OctreeNode curnode = tree.root;
            for (int i = 1; i <= tree.treeDepth; ++i) {
                // Child index bit 0 is red, bit 1 green and bit 2 blue, each set when the
                // component exceeds the node's value.
                int idx = ((r > curnode.red ? 1 : 0) << 0) | ((g > curnode.green ? 1 : 0) << 1)
                        | ((b > curnode.blue ? 1 : 0) << 2);
                if (curnode.children[idx] == null) {
                    new OctreeNode(curnode, idx, i);
                }
                curnode = curnode.children[idx];
                curnode.error += mask[i];
            }

            ++curnode.pixelCount;
            curnode.sumRed += r;
            curnode.sumGreen += g;
            curnode.sumBlue += b;
            pixelpos--;
        }

        // reduce the number of colors to requested
        int i = 1;
        while (tree.leafCount > tree.maxColors) {
            tree.leafCount = 0;
            i = tree.root.reduce(i, Integer.MAX_VALUE);
        }

        // allocate the new palette
        tree.palette = new int [tree.leafCount];
        tree.leafCount = 0;
        tree.root.buildPalette();

        // set the colors to the palette
        int [] RGBPixelData = tree.colors;
        pixelpos = 0;
        length = RGBPixelData.length;

        while (length-- > 0) {
            int color = RGBPixelData[pixelpos];
            int r = (color >> 16) & 255;
            int g = (color >> 8) & 255;
            int b = (color >> 0) & 255;

            OctreeNode curnode = tree.root;
            while (true) {
                int idx = ((r > curnode.red ? 1 : 0) << 0) | ((g > curnode.green ? 1 : 0) << 1)
                        | ((b > curnode.blue ? 1 : 0) << 2);
                // Descends to the deepest existing node on the pixel's path and takes its palette
                // index.
                if (curnode.children[idx] != null) {
                    curnode = curnode.children[idx];
                } else {
                    RGBPixelData[pixelpos] = curnode.paletteIndex;
                    break;
                }
            }
            pixelpos++;
        }
        return tree.palette;
    }
}
