package com.prinofen.navigator;

import java.awt.List;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Use this class to display a list of variables.
 * 10 lines at a time will be presented.
 */
class VarList extends List {
    private static final long serialVersionUID = 1L;

    VarList(boolean multiSelect) {
        super(10, multiSelect);
        // The item, mouse and key masks are enabled so the process* overrides below receive these
        // events even when no listener of that kind is registered.
        enableEvents(java.awt.AWTEvent.ITEM_EVENT_MASK | java.awt.AWTEvent.MOUSE_EVENT_MASK | java.awt.AWTEvent.KEY_EVENT_MASK);
    }

    @Override
    protected void processItemEvent(ItemEvent evt) {
        super.processItemEvent(evt);
    }

    @Override
    protected void processMouseEvent(MouseEvent evt) {
        super.processMouseEvent(evt);
    }

    /**
     * The three overrides only forward to List, so they can be removed or extended without
     * changing behaviour.
     */
    @Override
    protected void processKeyEvent(KeyEvent evt) {
        super.processKeyEvent(evt);
    }

}
