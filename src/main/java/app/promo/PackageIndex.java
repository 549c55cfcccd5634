/*
 * Reads a gzip-compressed index of hashed package names with signed 16-bit weights, then scores a
 * list of names against it. The stream holds a version, a map count and, for each map, an entry
 * count, a base weight and that many hash/weight pairs. read must build the index before
 * getVersion or score is called, since the fields start unset.
 */
package app.promo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class PackageIndex
{
    private int version;
    /**
     * weights and hashMaps are parallel: position i holds map i's base weight and its
     * hash-to-weight entries.
     */
    private int[] weights;
    private Map[] hashMaps;

    private PackageIndex()
    {
    }

    public static PackageIndex read(InputStream stream)
        throws IOException
    {
        PackageIndex index = new PackageIndex();
        GZIPInputStream gzipInputStream = new GZIPInputStream(stream);
        com.google.protobuf.CodedInputStream codedInputStream = com.google.protobuf.CodedInputStream.newInstance(gzipInputStream);
        index.version = codedInputStream.readRawVarint32();
        int hashMapsCount = codedInputStream.readRawVarint32();
        // A count of zero is allowed and gives empty arrays, so score then returns an empty array.
        if(hashMapsCount < 0)
            throw new IOException("Invalid map count: " + hashMapsCount);
        List<Map> maps = new ArrayList<Map>();
        List<Integer> weightList = new ArrayList<Integer>();
        for(int mapIndex = 0; mapIndex < hashMapsCount; mapIndex++)
        {
            Map map = new HashMap();
            maps.add(map);
            int hashMapSize = codedInputStream.readRawVarint32();
            // Base weight stored as a big-endian 16-bit value.
            weightList.add(Integer.valueOf((short)(0xff00 & codedInputStream.readRawByte() << 8 | 0xff & codedInputStream.readRawByte())));
            for(int entryIndex = 0; entryIndex < hashMapSize; entryIndex++)
            {
                // Hashes are fixed 4-byte little-endian ints; a duplicate hash replaces the
                // earlier entry.
                int hash = codedInputStream.readFixed32();
                int high = codedInputStream.readRawByte();
                int low = codedInputStream.readRawByte();
                // The short cast keeps the sign: bytes 0x01 0x2C give 300, and 0xFF 0xFE give -2.
                short weight = (short)(0xff00 & high << 8 | low & 0xff);
                map.put(Integer.valueOf(hash), Integer.valueOf(weight));
            }
        }
        index.hashMaps = maps.toArray(new Map[maps.size()]);
        index.weights = new int[weightList.size()];
        for(int i = 0; i < index.weights.length; i++)
            index.weights[i] = weightList.get(i).intValue();

        // Closing the gzip stream also closes the stream passed in.
        gzipInputStream.close();
        return index;
    }

    public final int getVersion()
    {
        return version;
    }

    /**
     * Each score starts at its map's base weight and adds the weight of every list entry whose
     * hashCode is a key; a name listed twice is counted twice. For example, base 10 plus one
     * matching name of weight -2 gives 8.
     */
    public final int[] score(List list)
    {
        int scores[] = new int[hashMaps.length];
        for(int i = 0; i < scores.length; i++)
            scores[i] = weights[i];

        for (Object name : list) {
            int hash = name.hashCode();
            for(int mapIndex = 0; mapIndex < scores.length; mapIndex++)
            {
                Integer weight = (Integer)hashMaps[mapIndex].get(Integer.valueOf(hash));
                if(weight != null)
                    scores[mapIndex] += weight.intValue();
            }
        }
        return scores;
    }
}
