/*
 * A singly linked list of MediaSource items. It keeps head, tail and size in step. Positional
 * operations find their place by walking from head through node(index). ListIterator moves a
 * cursor over the same nodes, and its add and remove change the outer list's head, tail and size
 * directly. Items are found by reference, not by equals.
 */
package com.media.wenplayer.util;

import com.media.wenplayer.core.MediaSource;

public class MediaLinkedList {

    /**
     * head is the first node and tail the last. size counts the nodes, and hasNext, removeLast and
     * setDatas all read it.
     */
    public Node head;
    public int size = 0;
    public Node tail;

    // ================================= public =============================================================== //

    public void add(int index, MediaSource data) {

        // Index 0 goes through addFirst so that head is replaced. Otherwise the new node is linked
        // after node(index - 1): add(2, m) on [a,b,c] gives [a,b,m,c].
        if (index == 0) addFirst(data);
        else {
            Node before = node(index - 1);
            Node next = before.next;

            Node node = new Node(data);
            before.next = node;
            node.next = next;

            this.size++;

            // tail moves only when the new node landed at the end, which happens when index equals
            // size.
            if (node.next == null) {
                this.tail = node;
            }
        }

    }

    public void add(MediaSource data) {

        // An empty list goes through addFirst so that head and tail are both set. Otherwise the
        // item is appended after tail in O(1).
        if (this.size == 0) {
            addFirst(data);
        }
        else {
            Node node = new Node(data);
            tail.next = node;
            tail = node;
            this.size++;

        }

    }

    public void addFirst(MediaSource data) {
        Node node = new Node(data);

        node.next = this.head;
        this.head = node;

        size++;

        // A null successor means the list was empty before this call, so the new node is both head
        // and tail.
        if (node.next == null) {
            this.tail = this.head;
        }
    }

    /**
     * Behaves the same as add(MediaSource): an empty list goes through addFirst, otherwise the
     * item is linked after tail.
     */
    public void addLast(MediaSource data) {
        Node node = new Node(data);

        if (this.size == 0) {
            addFirst(data);
        }
        else {
            tail.next = node;
            tail = node;
            this.size++;
        }

    }

    /**
     * Walks index links from head, so the cost grows with the index.
     */
    public MediaSource get(int index) {
        return node(index).data;
    }

    public int indexOf(MediaSource media) {

        Node item = head;

        int i = 0;
        // The match uses reference identity. For [a,b], indexOf(b) returns 1, and a media that is
        // not in the list returns -1 once the last node is passed.
        while (item.data != media) {
            if(item.next != null){
                item = item.next;
                i++;
            }
            else {
                return -1;
            }
        }
        return i;
    }

    public ListIterator listIterator(){
        return new ListIterator();
    }

    public MediaSource remove(int index) {

        // Unlinks the successor of node(index - 1). remove(2) on [a,b,c] sets b.next to null and
        // moves tail back to b.
        if (index == 0) return removeFirst();
        else {

            Node before = node(index - 1);
            Node item = before.next;
            before.next = before.next.next;

            MediaSource returndata = item.data;

            // When the last node is removed, tail must fall back to the predecessor, or later
            // appends would link onto the detached node.
            if (item == this.tail) {
                this.tail = before;
            }

            this.size--;

            return returndata;
        }
    }

    public MediaSource removeFirst() {

        // Advances head past the first node and returns that node's data.
        Node item = head;
        head = item.next;

        MediaSource data = item.data;

        this.size--;
        return data;
    }

    public MediaSource removeLast() {
        // Positional removal of index size - 1 walks the whole list. With size 1 this becomes
        // index 0 and goes through removeFirst.
        return remove(this.size - 1);
    }

    public void setDatas(MediaSource... datas) {
        for (MediaSource i: datas) {
            // Each item is added at index size, so items append in argument order, but every add
            // walks to the current last node.
            add(this.size, i);
        }
    }

    public int size() {
        return this.size;
    }

    public String toString() {

        // Builds the text as "[a,b,c]", using each item's string form with commas and no spaces.
        if (head == null) return "[]";
        else {

            Node currentNode = this.head;

            String returnString = "[";

            while (true) {

                Node nextNode = currentNode.next;
                returnString = new StringBuilder().append(returnString).append(currentNode.data).toString();

                if (nextNode == null) {
                    return new StringBuilder().append(returnString).append("]").toString();

                }
                else {
                    returnString = new StringBuilder().append(returnString).append(",").toString(); }

                currentNode = currentNode.next;
            }
        }
    }

    // ================================= inner classes =========================================================== //

    public class ListIterator {

        /**
         * lastReturned is the node most recently returned or inserted. next is the node the cursor
         * sits before. nextIndex is that node's position. next is taken from head when the
         * iterator is created.
         */
        public Node lastReturned;
        public Node next = head;
        public int nextIndex = 0;

        public void add(MediaSource data){

            Node node = new Node(data);

            // With nothing returned yet, the new node becomes head. Adding at the end moves tail to
            // the new node.
            if(lastReturned == null){
                head = node;
            }
            else {
                lastReturned.next = node;
            }
            // The new node goes between lastReturned and next, so the following next() still
            // returns the same element. nextIndex and size both grow by one.
            node.next = next;
            if (next == null) {
                tail = node;
            }
            lastReturned = node;

            nextIndex++;
            size++;
        }

        public boolean hasNext() {
            // Compares against the live size, so adds and removes made through the iterator keep
            // the count right.
            return nextIndex < size();
        }

        public MediaSource next(){

            // Callers must check hasNext first, since next is null past the end.
            lastReturned = next;
            next = next.next;
            nextIndex++;
            return lastReturned.data;
        }

        /**
         * Removes by index through the outer list, so it costs O(n), and lastReturned moves back
         * to the node before the removed one.
         */
        public void remove(){
            // Before any next() call there is nothing to remove.
            if (nextIndex == 0) {
                throw new IllegalStateException();
            } else {
                MediaLinkedList.this.remove(nextIndex - 1);
                // When nextIndex is 1 the removed node was head, so nothing precedes it. Otherwise
                // the predecessor is found by walking again from head.
                lastReturned = nextIndex == 1 ? null : node(nextIndex - 2);
            }
            nextIndex--;
        }

    }

    public class Node {

        // ================================= fields =========================================================== //

        public MediaSource data;
        public Node next;
        public Node before;

        // ================================= constructed method =========================================================== //

        public Node(MediaSource data){
            // Each node holds one item and the link to its successor.
            this.data = data;
            this.next = null;
            this.before = null;
        }

        // ================================= public =========================================================== //

        public String toString() {
            return String.valueOf(data);
        }

    }


    // ================================= node lookup =========================================================== //

    public Node node(int index){

        // Follows index links from head, and index 0 returns head itself. Callers keep index
        // within 0 to size - 1.
        Node item = head;

        for(int i = 0; i < index; i++){
            item = item.next;
        }

        return item;

    }


}
