/*
 * Contract for reading the full M_TestList list and storing a single item.
 */
package com.almerio.gdfapp.constants;

import com.almerio.gdfapp.model.M_TestList;

import java.util.ArrayList;

public interface CategoryListener {
    public ArrayList<M_TestList> getAllTestList();

    void insertTestDetails(M_TestList notesItem);
}
