/*
 * Compresses an indexed pixel array with variable-width LZW in the layout of a GIF image data
 * block. The output is the minimum code size byte, then sub-blocks of at most 254 data bytes each
 * preceded by its length, then a zero terminator. encode pulls pixels with nextPixel and looks up
 * prefix and pixel pairs in an open-addressed hash table. It emits codes through output, which
 * packs them least significant bit first into the packet buffer. Codes start at colorDepth+1 bits
 * and grow to 12; when 4096 codes are used, a clear code is written and the table starts over.
 */
package com.appspot.swisscodemonkeys.image;

import java.io.IOException;
import java.io.OutputStream;

final class LzwEncoder {
	/**
	 * Counts the pixels not yet read; once it reaches zero, nextPixel returns -1.
	 */
	private int remaining;
	private int pixelIndex;
	private int initCodeSize;
	/**
	 * The key is (pixel << 12) + prefix code, and -1 marks an empty slot; the matching slot of
	 * hashCodes holds the code assigned to that key.
	 */
	private int [] hashKeys = new int [5003];
	private int [] hashCodes = new int [5003];
	/**
	 * bitMasks[n] keeps the low n bits.
	 */
	private int [] bitMasks = { 0x0000, 0x0001, 0x0003, 0x0007, 0x000F, 0x001F, 0x003F, 0x007F, 0x00FF, 0x01FF, 0x03FF,
			0x07FF, 0x0FFF, 0x1FFF, 0x3FFF, 0x7FFF, 0xFFFF };
	
	private int width, height;
	private int maxBits = 12;
	private int maxTableSize = 1 << maxBits;
	private int colorDepth;
	
	private int hashSize = 5003;
	/**
	 * The next code to assign; it starts two above clearCode.
	 */
	private int freeCode = 0;
	
	private int clearCode;
	private int endCode;
	
	/**
	 * Set after a clear code is queued, so that output resets codeSize once it has written that
	 * code.
	 */
	private boolean clearPending = false;
	
	private int codeSize;
	private int maxCode;
	/**
	 * Holds bits waiting to be written, bitCount of them valid and lowest first.
	 */
	private int bitBuffer = 0;
	private int bitCount = 0;
	
	private byte [] pixels;
	
	// block-size packet of packed output bytes ready to be written
	private byte [] packet = new byte [256];
	private int packetLength;
	
	LzwEncoder(int w, int h, byte [] pixels, int depth) {
		this.width = w;
		this.height = h;
		this.pixels = pixels;
		// A depth below 2 is raised to 2, so a 1-bit image gets initCodeSize 3 and clear code 4.
		this.colorDepth = Math.max(2, depth);
	}
	
	// Get the next pixel from the image
	private int nextPixel() {
		int pix;
		if (remaining == 0) {
			pix = -1;
		} else {
			--remaining;
			pix = pixels[pixelIndex++] & 0xff;
		}
		return pix;
	}
	
	private void addByte(byte p, OutputStream os) throws IOException {
		packet[packetLength++] = p;
		// Flushing at 254 bytes keeps each sub-block, with its length byte, within 255 bytes.
		if (packetLength >= 254) {
			flushPacket(os);
		}
	}
	
	private void clearHashTable(int hashSize) {
		for (int i = 0; i < hashSize; i++) {
			hashKeys[i] = -1;
		}
	}
	
	private void output(int code, OutputStream os) throws IOException {
		
		// Clears stale bits above bitCount, then ORs the code in at that offset. Example: with 3
		// bits pending, a 4-bit code fills bits 3 to 6; the buffer then holds 7 bits and no byte
		// is written yet.
		bitBuffer &= bitMasks[bitCount];
		
		if (bitCount > 0) {
			bitBuffer |= code << bitCount;
		} else {
			bitBuffer = code;
		}
		bitCount += codeSize;
		
		while (bitCount >= 8) {
			addByte((byte) (bitBuffer & 0xff), os);
			bitBuffer >>= 8;
			bitCount -= 8;
		}
		
		// Grow the code size when the free code passes the limit, or reset it after a clear.
		if (freeCode > maxCode || clearPending) {
			if (clearPending) {
				codeSize = initCodeSize;
				maxCode = (1 << codeSize) - 1;
				clearPending = false;
			} else {
				codeSize++;
				if (codeSize == maxBits) {
					maxCode = maxTableSize;
				} else {
					maxCode = (1 << codeSize) - 1;
				}
			}
		}
		
		// At EOF, write the rest of the buffer.
		if (code == endCode) {
			// Writes out the final partial byte; bitCount going negative just ends the loop.
			while (bitCount > 0) {
				addByte((byte) (bitBuffer & 0xff), os);
				bitBuffer >>= 8;
				bitCount -= 8;
			}
			flushPacket(os);
		}
	}
	
	private void flushPacket(OutputStream os) throws IOException {
		if (packetLength > 0) {
			os.write(packetLength);
			os.write(packet, 0, packetLength);
			packetLength = 0;
		}
	}
	
	final void encode(OutputStream os) throws IOException {
		os.write(colorDepth);
		
		remaining = width * height;
		pixelIndex = 0;
		
		initCodeSize = colorDepth + 1;
		clearPending = false;
		
		codeSize = initCodeSize;
		maxCode = (1 << codeSize) - 1;
		
		clearCode = 1 << (initCodeSize - 1);
		endCode = clearCode + 1;
		freeCode = clearCode + 2;
		
		packetLength = 0;
		
		int ent = nextPixel();
		int hshift = 0;
		// Doubling from 5003 while the value stays below 65536 takes four steps, so hshift ends as
		// 8-4 = 4. Indices (c << 4) ^ ent then stay below 4096, inside the 5003 slots.
		for (int fcode = hashSize; fcode < 65536; fcode *= 2) {
			++hshift;
		}
		hshift = 8 - hshift; // set hash code range bound
		
		int hsize = hashSize;
		clearHashTable(hsize);
		output(clearCode, os);
		
		while (true) {
			int c = nextPixel();
			if (c == -1) {
				break;
			}
			// On a hit, the prefix extends to the stored code and nothing is written.
			int fcode = (c << maxBits) + ent;
			int i = (c << hshift) ^ ent; // xor hashing
			
			if (hashKeys[i] == fcode) {
				ent = hashCodes[i];
				continue;
			} else if (hashKeys[i] >= 0) { // non-empty slot
				// On a collision it probes backward by hsize - i, wrapping around, until it finds
				// the key or an empty slot.
				int disp = hsize - i; // secondary hash
				if (i == 0) {
					disp = 1;
				}
				do {
					if ((i -= disp) < 0) {
						i += hsize;
					}
					
					if (hashKeys[i] == fcode) {
						ent = hashCodes[i];
						break;
					}
				} while (hashKeys[i] >= 0);
				
				if (hashKeys[i] == fcode) {
					continue;
				}
			}
			// On a miss it writes the prefix code, restarts from the current pixel, and stores the
			// new string in empty slot i.
			output(ent, os);
			ent = c;
			if (freeCode < maxTableSize) {
				hashCodes[i] = freeCode++; // code -> hashtable
				hashKeys[i] = fcode;
			} else {
				// When the table is full, it is wiped, freeCode is reset, and a clear code is
				// written; clearPending makes output return codeSize to its start after that code.
				clearHashTable(hashSize);
				freeCode = clearCode + 2;
				clearPending = true;
				output(clearCode, os);
			}
		}
		// Writes the last prefix and then the end code, which flushes the remaining bits and the
		// packet; the 0 byte ends the sub-block sequence.
		output(ent, os);
		output(endCode, os);
		os.write(0);
	}
}
