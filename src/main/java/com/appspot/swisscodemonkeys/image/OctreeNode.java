package com.appspot.swisscodemonkeys.image;

/**
 * A node in the color quantizer octree.
 */
final class OctreeNode
{

    /** Parent node; the root is its own parent. */
    private OctreeNode parent;

    /** Index of the child under the parent at which the node has been added. */
    private int childIndex;
    /**
     * Depth in the tree at which the node is added; 0 for the root.
     */
    private int level;

    /** Reference to the ColorQuantizer that created this node. */
    private ColorQuantizer quantizer;

    /** Array of children. */
    OctreeNode[] children;

    /** Number of children. */
    private int childCount;

    /** Number of pixels in this node. */
    int pixelCount;

    /** Summed Red value of all pixels in this node. */
    int sumRed;

    /** Summed Green value of all pixels in this node. */
    int sumGreen;

    /** Summed Blue value of all pixels in this node. */
    int sumBlue;

    /** Error at this node. */
    int error;

    /** Red component of the node's color. */
    int red;

    /** Green component of the node's color. */
    int green;

    /** Blue component of the node's color. */
    int blue;

    /** Index into the quantizer's palette. */
    int paletteIndex;

    /** Constructor for root nodes. */
    OctreeNode(final ColorQuantizer colorQuantizer)
    {
        quantizer = colorQuantizer;
        parent = this;
        children = new OctreeNode[8];
        childIndex = 0;
        level = 0;
        // The root's error starts at Integer.MAX_VALUE, so reduce merges it only when the
        // threshold is that value.
        error = Integer.MAX_VALUE;
        // The root sits at the center of the RGB cube; each child shifts every channel by half its
        // cell size.
        red = green = blue = 128;
    }

    /** Constructor for non-root nodes. */
    OctreeNode(final OctreeNode parentNode, final int index, final int depth)
    {
        quantizer = parentNode.quantizer;
        parent = parentNode;
        children = new OctreeNode[8];
        childIndex = index;
        level = depth;
        // increase number of nodes.
        quantizer.nodeCount++;

        // count leaf nodes.
        if (level == quantizer.treeDepth)
        {
            quantizer.leafCount++;
        }

        parent.childCount++;
        parent.children[index] = this;

        // add component values
        int bitWeight = 1 << (8 - depth);
        int halfWeight = bitWeight >> 1;
        red = parentNode.red + ((index & 1) > 0 ? halfWeight : -halfWeight);
        green = parentNode.green + ((index & 2) > 0 ? halfWeight : -halfWeight);
        blue = parentNode.blue + ((index & 4) > 0 ? halfWeight : -halfWeight);
    }

    @Override
    public final String toString()
    {
        StringBuffer buf = new StringBuffer();
        if (parent == this)
        {
            buf.append("root");
        }
        else
        {
            buf.append("node");
        }
        buf.append(' ').append(level).append(" [");
        buf.append(red).append(',').append(green).append(',').append(blue).append(']');
        return new String(buf);
    }

    /**
     * Adds counts and sums to the parent and unlinks the node; it is left without parent or
     * quantizer and must not be used afterwards.
     */
    private void mergeIntoParent()
    {
        parent.childCount--;
        parent.pixelCount += pixelCount;
        parent.sumRed += sumRed;
        parent.sumGreen += sumGreen;
        parent.sumBlue += sumBlue;
        parent.children[childIndex] = null;
        quantizer.nodeCount--;
        quantizer = null;
        parent = null;
    }

    /**
     * Merges, children first, every node whose error is at most threshold; returns the smallest
     * error still above it. Survivors with pixels add to leafCount, which is not reset here.
     */
    final int reduce(final int threshold, int nextThreshold)
    {
        if (childCount != 0)
        {
            for (int i = 0; i < 8; i++)
            {
                OctreeNode child = children[i];
                if (child != null)
                {
                    nextThreshold = child.reduce(threshold, nextThreshold);
                }
            }
        }
        if (error <= threshold)
        {
            mergeIntoParent();
        }
        else
        {
            if (pixelCount != 0)
            {
                quantizer.leafCount++;
            }
            if (error < nextThreshold)
            {
                nextThreshold = error;
            }
        }
        return nextThreshold;
    }

    final void pruneDepth()
    {
        if (childCount != 0)
        {
            for (int i = 0; i < 8; i++)
            {
                OctreeNode child = children[i];
                if (child != null)
                {
                    child.pruneDepth();
                }
            }
        }
        // Merges each node at exactly treeDepth into its parent, after its own children were
        // pruned.
        if (level == quantizer.treeDepth)
        {
            mergeIntoParent();
        }
    }

    final void buildPalette()
    {
        if (childCount != 0)
        {
            for (int i = 0; i < 8; i++)
            {
                OctreeNode child = children[i];
                if (child != null)
                {
                    child.buildPalette();
                }
            }
        }
        if (pixelCount != 0)
        {
            // Adding pixelCount/2 rounds to nearest: a sum of 7 over 2 pixels gives 4. Sums are
            // ints, so about 8.4 million pixels of 255 in one node overflow.
            int r = (sumRed + (pixelCount >> 1)) / pixelCount;
            int g = (sumGreen + (pixelCount >> 1)) / pixelCount;
            int b = (sumBlue + (pixelCount >> 1)) / pixelCount;
            quantizer.palette[quantizer.leafCount] = 0xff000000
                    | ((r & 0xff) << 16)
                    | ((g & 0xff) << 8)
                    | ((b & 0xff) << 0);
            // leafCount serves as the next free palette slot, so it must hold the starting index
            // when the walk begins and palette must have room for every node with pixels.
            paletteIndex = quantizer.leafCount++;
        }
    }

}
