// Stand-in for the PCG host, which no registry serves (see README.md): not the host's own code.
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Stand-in for the PCG host: the panel of a mode. The mode's viewer lays its components out in
 * {@link #getIt()}; above it stands the initializer bar, whose user actions go to the listeners as
 * "action" events.
 */
public class ModeContainer extends JPanel {

    private final JPanel it = new JPanel();
    private final JPanel initializerBar = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private final JComboBox<String> initializerNames = new JComboBox<>();
    private final JButton addInitializer = new JButton("Add");
    private final JButton removeInitializer = new JButton("Remove");
    private final JTextField initializerName = new JTextField(12);
    private final JTextField initializerComment = new JTextField(20);
    private final List<ViewerEventListener> listeners = new CopyOnWriteArrayList<>();
    private List<Initializer> initializers = new ArrayList<>();
    // true while the bar is filled by code, so that it sends nothing
    private boolean filling;
    // true while an event is delivered
    private boolean delivering;

    public ModeContainer() {
        addInitializer.addActionListener(e -> fireViewerEvent("action", "addInitializer", null));
        removeInitializer.addActionListener(e -> fireViewerEvent("action", "removeInit", null));
        initializerNames.addActionListener(e -> {
            if (!filling && initializerNames.getSelectedIndex() > -1) {
                fireViewerEvent("action", "initializerChanged", initializerNames.getSelectedIndex());
            }
        });
        initializerName.addActionListener(e -> fireViewerEvent("action", "initializerNameChanged", initializerName.getText()));
        initializerComment.addActionListener(e -> fireViewerEvent("action", "initializerComment", initializerComment.getText()));
        initializerBar.add(new JLabel("Initializer:"));
        initializerBar.add(initializerNames);
        initializerBar.add(addInitializer);
        initializerBar.add(removeInitializer);
        initializerBar.add(new JLabel("Name:"));
        initializerBar.add(initializerName);
        initializerBar.add(new JLabel("Comment:"));
        initializerBar.add(initializerComment);
    }

    /**
     * @return the panel the viewer lays its own components out in
     */
    public JPanel getIt() {
        return this.it;
    }

    /**
     * Puts the initializer bar above the viewer's panel.
     */
    public void relayout() {
        setLayout(new BorderLayout());
        add(initializerBar, BorderLayout.NORTH);
        add(it, BorderLayout.CENTER);
    }

    /**
     * @param initializers the mode's live list of initializers
     */
    public void setInitializers(List<Initializer> initializers) {
        this.initializers = initializers;
    }

    /**
     * Fills the bar from the list of initializers and shows the one at that index, sending nothing.
     * Remove is offered only while more than one initializer is left.
     */
    public void setSelectedInitializer(int index) {
        filling = true;
        initializerNames.removeAllItems();
        for (Initializer initializer : initializers) {
            initializerNames.addItem(initializer.getName());
        }
        initializerNames.setSelectedIndex(index);
        initializerName.setText(index > -1 ? initializers.get(index).getName() : "");
        initializerComment.setText(index > -1 ? initializers.get(index).getComment() : "");
        removeInitializer.setEnabled(initializers.size() > 1);
        filling = false;
    }

    public void addViewerListener(ViewerEventListener listener) {
        listeners.add(listener);
    }

    public void removeViewerListener(ViewerEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sends an event to every listener. The host delivers one user action at a time: an event that
     * a listener's own changes to the panel fire while it handles one is not the user's, and is
     * dropped.
     *
     * @param type "action" or "setting"
     * @param property what changed
     * @param value its new value
     */
    public void fireViewerEvent(String type, String property, Object value) {
        if (delivering) {
            return;
        }
        delivering = true;
        try {
            ViewerEvent event = new ViewerEvent(type, property, value);
            for (ViewerEventListener listener : listeners) {
                listener.viewerChanged(event);
            }
        } finally {
            delivering = false;
        }
    }

    /**
     * Drops the list of initializers; listeners remove themselves.
     */
    public void cleanUp() {
        initializers = new ArrayList<>();
    }
}
