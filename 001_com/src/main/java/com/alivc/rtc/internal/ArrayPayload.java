/*
 * Decodes a count, then an item count, then that many records of a name string, an int size and an
 * int offset, read in that order.
 */
package com.alivc.rtc.internal;

public class ArrayPayload extends ParcelReader {
    public int count;
    public Item[] items;

    @Override
    public void setBuffer(byte[] buff) {
        super.setBuffer(buff);
        this.count = readInt();
        int itemCount = readInt();
        // With an item count of zero or less, items stays null, not an empty array.
        if (itemCount > 0) {
            this.items = new Item[itemCount];
            for (int i = 0; i < itemCount; i++) {
                this.items[i] = new Item();
                this.items[i].name = readString16();
                this.items[i].size = readInt();
                this.items[i].offset = readInt();
            }
        }
    }

    public static class Item {
        public String name;
        public int size;
        public int offset;
    }
}
