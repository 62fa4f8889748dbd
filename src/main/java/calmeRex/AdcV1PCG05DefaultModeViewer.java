/*
 * Builds the Swing panel for configuring an ADC with two converter instances. It holds shared
 * clock, positive reference and result-alignment controls, an enable checkbox and auto-conversion
 * trigger selector per instance, two channel tables and two interrupt checkboxes. User edits leave
 * the panel only as viewer events: control changes go out as "setting" events keyed by a
 * register-style name, and table selections or renamed channels go out as "action" events named by
 * the four public constants. The caller pushes state back in through
 * displayCurrentInitializerSettings, setIsExternalReference and the interrupt setters. The
 * constructor runs initComponents first, then installs the caller's models and listeners on the
 * widgets it created.
 */
package calmeRex;

import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Setting;
import com.microchip.mplab.modules.pcg.core.models.SettingComboBoxModel;
import com.microchip.mplab.modules.pcg.core.ui.utils.ComboBoxToolTipRenderer;
import com.microchip.mplab.modules.pcg.core.ui.utils.PCGIconProvider;

import java.awt.Color;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Default Mode viewer for the ADC module
 * 
 */
public class AdcV1PCG05DefaultModeViewer extends ModeContainer {

    /**
     * Event names sent as the second argument of "action" viewer events. The CHANNEL_CHANGED pair
     * carries a model row index and the NAME_CHANGED pair carries the normalized channel name.
     */
    public static final String ADC1_CHANNEL_CHANGED = "channelChangedADC1";
    public static final String ADC2_CHANNEL_CHANGED = "channelChangedADC2";
    public static final String ADC1_CHANNEL_NAME_CHANGED = "channelNameChangedADC1";
    public static final String ADC2_CHANNEL_NAME_CHANGED = "channelNameChangedADC2";
    /**
     * Set to 1 or 2 just before an "interrupt" setting event is fired. Both checkboxes use the
     * same "interrupt" key, so this field is the only way a handler can tell which ADC the event
     * came from.
     */
    public int lastIntSourceModified; // to store what interrupt propertie was last modified
    /**
     * Suffix built once in the constructor from minTad and appended to the sampling-frequency text
     * whenever the timing rule is not met.
     */
    String warning;
    String oldConvClock, oldAutoSampTime;

    /**
     * A null trigger Setting hides that instance's trigger label and combo box instead of giving
     * it a model. Both table models must expose at least three columns, because the column loops
     * below fetch columns 0 to 2 by index. interrupt1State and interrupt2State only set the
     * initial checkbox states.
     */
    public AdcV1PCG05DefaultModeViewer(
        TableModel tableModel1,
        TableModel tableModel2,
        List<Initializer> initializers,
        SettingComboBoxModel clockBoxModel,
        SettingComboBoxModel posVrefModel,
        Setting autoConversionTriggerSelectModel1,
        Setting autoConversionTriggerSelectModel2,
        float minTad,
        boolean interrupt1State, boolean interrupt2State) {
        // Read from the UIManager defaults before the widgets exist. The warning color is applied
        // at the end of the constructor and overrides the fixed orange set in initComponents.
        Color warningColor = UIManager.getDefaults().getColor("PCG.warningColor");
        Color color = UIManager.getDefaults().getColor("PCG.backgroundColor");
        
        // Clearing the preferred size lets the GroupLayout built in initComponents compute the
        // panel's size from its children.
        this.setPreferredSize(null);

        // Must come before every statement below, because all widget fields are null until
        // initComponents creates them.
        initComponents();

        // Overrides the fixed gray that initComponents gives these components with the
        // look-and-feel background.
        this.setBackground(color);
        settings.setBackground(color);
        super.relayout();
        super.setInitializers(initializers);

        // ADC1 CHANNELS
        adc1ChannelsTable.setModel(tableModel1);
        // With a sorter, clicking a header can reorder the rows on screen. That is why the
        // selection listener below converts view rows back to model rows.
        adc1ChannelsTable.setRowSorter(new TableRowSorter<TableModel>(tableModel1));
        // The listener fires after a String cell edit is committed. The edited text goes through
        // checkString, and a null result (an invalid name) suppresses the event. The event carries
        // only the normalized name, not the edited row.
        adc1ChannelsTable.getDefaultEditor(String.class).
            addCellEditorListener(new javax.swing.event.CellEditorListener() {

                @Override
                public void editingStopped(javax.swing.event.ChangeEvent e) {
                    // The event source is the editor itself, so its current value is the text the
                    // user just committed.
                    TableCellEditor editor = (TableCellEditor) e.getSource();
                    String text = (String) editor.getCellEditorValue();
                    text = checkString(text);
                    if (text != null) {
                        fireViewerEvent("action", ADC1_CHANNEL_NAME_CHANGED, text);
                    }
                }

                // A cancelled edit sends nothing.
                @Override
                public void editingCanceled(javax.swing.event.ChangeEvent e) {
                }
            });
        // Reports the newly selected channel as a model index. When a row is selected in a sorted
        // view, for example view row 0 showing model row 4, the event carries 4.
        adc1ChannelsTable.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {

            @Override
            public void valueChanged(javax.swing.event.ListSelectionEvent e) {
                int newSelectedChannel = adc1ChannelsTable.getSelectedRow();
                // getSelectedRow returns -1 when the selection is cleared. It is kept as -1
                // instead of being passed to convertRowIndexToModel, and no event is fired for it.
                newSelectedChannel = newSelectedChannel > -1 ? adc1ChannelsTable.convertRowIndexToModel(newSelectedChannel) : -1;
                if (newSelectedChannel != -1) {
                    fireViewerEvent("action", ADC1_CHANNEL_CHANGED, newSelectedChannel);
                }

            }
        });
        adc1ChannelsTable.getTableHeader().setReorderingAllowed(false);
        // The cast assumes the look-and-feel header renderer is a DefaultTableCellRenderer. The
        // same variable is reused below for the cell renderers.
        DefaultTableCellRenderer renderer = (DefaultTableCellRenderer) adc1ChannelsTable.getTableHeader().getDefaultRenderer();
        renderer.setHorizontalAlignment(JLabel.CENTER);
        // Walks the first three columns only and gives them a preferred width of 10. Under
        // AUTO_RESIZE_ALL_COLUMNS the table still spreads them to fill the viewport.
        for (int i = 0; i < 3; i++) {
            TableColumn col = adc1ChannelsTable.getColumnModel().getColumn(i);
            if (i == 3) {
                col.setMaxWidth(col.getPreferredWidth());
            } else {
                col.setPreferredWidth(10);
            }
            // The default renderer is looked up by column class and is shared by every column of
            // that class in this table. Centering it here centers all such columns, not just
            // column i.
            renderer = (DefaultTableCellRenderer) adc1ChannelsTable.getDefaultRenderer(adc1ChannelsTable.getColumnClass(i));
            renderer.setHorizontalAlignment(JLabel.CENTER);
        }

        // ADC2 CHANNELS
        adc2ChannelsTable.setModel(tableModel2);
        // Same wiring as the ADC1 table, but events are named with the ADC2 constants and the
        // column preferred width below is 6.
        adc2ChannelsTable.setRowSorter(new TableRowSorter<TableModel>(tableModel2));
        adc2ChannelsTable.getDefaultEditor(String.class).
            addCellEditorListener(new javax.swing.event.CellEditorListener() {

                @Override
                public void editingStopped(javax.swing.event.ChangeEvent e) {
                    TableCellEditor editor = (TableCellEditor) e.getSource();
                    String text = (String) editor.getCellEditorValue();
                    text = checkString(text);
                    if (text != null) {
                        fireViewerEvent("action", ADC2_CHANNEL_NAME_CHANGED, text);
                    }
                }

                @Override
                public void editingCanceled(javax.swing.event.ChangeEvent e) {
                }
            });
        adc2ChannelsTable.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {

            @Override
            public void valueChanged(javax.swing.event.ListSelectionEvent e) {
                int newSelectedChannel = adc2ChannelsTable.getSelectedRow();
                // Converts the view row to the model row, so sorting the ADC2 table does not
                // change which channel is reported.
                newSelectedChannel = newSelectedChannel > -1 ? adc2ChannelsTable.convertRowIndexToModel(newSelectedChannel) : -1;
                if (newSelectedChannel != -1) {
                    fireViewerEvent("action", ADC2_CHANNEL_CHANGED, newSelectedChannel);
                }

            }
        });
        adc2ChannelsTable.getTableHeader().setReorderingAllowed(false);
        renderer = (DefaultTableCellRenderer) adc2ChannelsTable.getTableHeader().getDefaultRenderer();
        renderer.setHorizontalAlignment(JLabel.CENTER);
        for (int i = 0; i < 3; i++) {
            TableColumn col = adc2ChannelsTable.getColumnModel().getColumn(i);
            if (i == 3) {
                col.setMaxWidth(col.getPreferredWidth());
            } else {
                col.setPreferredWidth(6);
            }
            renderer = (DefaultTableCellRenderer) adc2ChannelsTable.getDefaultRenderer(adc2ChannelsTable.getColumnClass(i));
            renderer.setHorizontalAlignment(JLabel.CENTER);
        }

        // The clock and reference combo boxes take the caller's models as-is. The trigger
        // selectors wrap a Setting in a new SettingComboBoxModel.
        adcClockComboBox.setModel(clockBoxModel);
        posVrefComboBox.setModel(posVrefModel);

        // Without a trigger Setting, both the label and the combo box for ADC1 are hidden, so the
        // panel shows no empty selector.
        if (autoConversionTriggerSelectModel1 != null) {
            autoConversionTriggerSelect1.setModel(new SettingComboBoxModel(autoConversionTriggerSelectModel1));
            autoConversionTriggerSelect1.setRenderer(new ComboBoxToolTipRenderer(autoConversionTriggerSelect1.getModel()));
        } else {
            autoConversionTrigger1.setVisible(false);
            autoConversionTriggerSelect1.setVisible(false);
        }

        if (autoConversionTriggerSelectModel2 != null) {
            autoConversionTriggerSelect2.setModel(new SettingComboBoxModel(autoConversionTriggerSelectModel2));
            autoConversionTriggerSelect2.setRenderer(new ComboBoxToolTipRenderer(autoConversionTriggerSelect2.getModel()));
        } else {
            autoConversionTrigger2.setVisible(false);
            autoConversionTriggerSelect2.setVisible(false);
        }
        // Tooltip renderers are installed after the models, because each renderer is built from
        // the model the combo box holds at that moment.
        posVrefComboBox.setRenderer(new ComboBoxToolTipRenderer(posVrefComboBox.getModel()));
        autoConversionTriggerSelect1.setRenderer(new ComboBoxToolTipRenderer(autoConversionTriggerSelect1.getModel()));
        adcClockComboBox.setRenderer(new ComboBoxToolTipRenderer(adcClockComboBox.getModel()));

        // For example, a minTad of 1.0E-6 produces " (Tad < min Tad of 1.0E-6 s)", using Java's
        // default float-to-string form.
        warning = " (Tad < min Tad of " + minTad + " s)";
        externalReferenceWarning.setText("This channel is an external reference");
        // Hidden until the caller reports that the current channel is also an external reference.
        externalReferenceWarning.setVisible(false);

        // Only the ADC1 scroll pane, its viewport and its table take the panel background here.
        // The ADC2 pair keeps the gray given in initComponents.
        jScrollPaneADC1.getViewport().setBackground(this.getBackground());
        jScrollPaneADC1.setBackground(this.getBackground());
        adc1ChannelsTable.setBackground(this.getBackground());

        // JCheckBox.setSelected does not fire ActionEvents, so restoring the initial interrupt
        // states sends no "interrupt" setting event.
        interrupt1Enable.setSelected(interrupt1State);
        interrupt2Enable.setSelected(interrupt2State);
        
        externalReferenceWarning.setForeground(warningColor);
    }


    @Override
    public void cleanUp() {
        // Lets the base container release its own resources first, then detaches every child
        // widget from this panel.
        super.cleanUp();
        this.removeAll();
    }

    /**
     * Normalizes a user-typed channel name, returning null when the name is rejected. Outer
     * whitespace and every space character are removed. The name must then start with a letter and
     * end with a letter or digit, and its inner characters may only be letters, digits or
     * underscores. A name of the form AN followed by a number from 3 to 30 is prefixed with its
     * ADC instance: for example, "AN5" becomes "ADC1_CHANNEL_AN5" and "AN25" becomes
     * "ADC2_CHANNEL_AN25". "AN1" stays "AN1", since instance 0 adds no prefix.
     */
    private String checkString(String newChannelName) {
        newChannelName = newChannelName.replaceAll("\\s+$", ""); // remove trailing spaces
        newChannelName = newChannelName.replaceAll("^\\s+", ""); // remove leading spaces
        // Only the space character is removed here. A tab inside the name survives and is rejected
        // later by the character loop.
        newChannelName = newChannelName.replaceAll(" ", "");    // remove spaces in middle of string

        //  error: Only  letters, numbers and _ allowed in name(names cannot start with numbers)
        if (newChannelName.isEmpty() || !(Character.isLetter(newChannelName.charAt(0))
            && Character.isLetterOrDigit(newChannelName.charAt(newChannelName.length() - 1)))) {
            // An all-blank input, such as "   ", is empty after trimming and is rejected here. So
            // is "1abc", which starts with a digit, and "abc_", which ends with an underscore.
            return null;
        }

        // replaceAll strips every "AN" in the string, not only the prefix, before the rest is
        // parsed as an integer.
        if (newChannelName.startsWith("AN")) {
            int instance = 0;
            try {
                // A remainder that is not an integer, as in "ANx", throws NumberFormatException.
                // The empty catch swallows it, so the name continues unprefixed to the character
                // check.
                int channelNumber = Integer.parseInt(newChannelName.replaceAll("AN", ""));
                if (channelNumber >= 0 && channelNumber <= 30) {
                    instance = getADCInstance(channelNumber);
                    if (instance == 1) {
                        newChannelName = "ADC1_CHANNEL_" + newChannelName;
                    } else if (instance == 2) {
                        newChannelName = "ADC2_CHANNEL_" + newChannelName;
                    }
                }
            } catch (Exception e) {
            }
        }
        // Checks only the inner characters, indexes 1 to length-2. The first and last characters
        // were already checked above. The underscores added by an ADC prefix pass this check.
        for (int i = 1; i < newChannelName.length() - 1; i++) {
            if (!(Character.isLetterOrDigit(newChannelName.charAt(i)) || newChannelName.charAt(i) == '_')) {
                return null;
            }
        }
        return newChannelName;
    }

    /**
     * Displays a warning if the current channel is also an external reference
     * channel
     *
     * @param isExternalReference whether the warning is shown
     */
    public void setIsExternalReference(boolean isExternalReference) {
        // Only toggles visibility. The label text and icon are fixed in the constructor and
        // initComponents.
        externalReferenceWarning.setVisible(isExternalReference);
    }

    /**
     * Sets the settings of initializer nb
     *
     * @param initializer initializer number
     * @param comment initializer comment
     * @param ad1en ADC1 enable state
     * @param ad2en ADC2 enable state
     * @param pos positive reference
     * @param clock conversion clock
     * @param align result alignment
     * @param freq sampling frequency
     */
    public void displayCurrentInitializerSettings(
        int initializer, String comment, String ad1en, String ad2en, Object pos, Object clock,
        Object align, Object autoConvTriggSel1, Object autoConvTriggSel2, String freq, boolean respects) {
        // Loads one initializer's stored values into the widgets. ad1en and ad2en must be
        // non-null, and only the exact string "enabled" ticks a checkbox. A non-editable JComboBox
        // ignores setSelectedItem for an object not in its list, so each value must equal one of
        // the model's items to be shown. The combo boxes' listeners can react to these
        // programmatic selections, while the checkboxes update without firing ActionEvents.
        super.setSelectedInitializer(initializer);
        adc1Enable.setSelected(ad1en.equals("enabled"));
        adc2Enable.setSelected(ad2en.equals("enabled"));
        alignResult.setSelectedItem(align);
        posVrefComboBox.setSelectedItem(pos);
        autoConversionTriggerSelect1.setSelectedItem(autoConvTriggSel1);
        autoConversionTriggerSelect2.setSelectedItem(autoConvTriggSel2);
        adcClockComboBox.setSelectedItem(clock);
        String toDisplay = "Sampling Freq. : " + freq;
        // When respects is false, the warning suffix and icon are added. For example, freq "125
        // kHz" displays "Sampling Freq. : 125 kHz" followed by the Tad warning. Otherwise any
        // earlier icon is cleared, so it does not linger.
        if (!respects) {
            toDisplay = toDisplay + warning;
            samplingFrequencyLabel.setIcon(PCGIconProvider.WARNING_ICON);
        } else {
            samplingFrequencyLabel.setIcon(null);
        }
        samplingFrequencyLabel.setText(toDisplay);
    }

    public void setADC1Interrupt(boolean state) {
        // setSelected fires no ActionEvent, so syncing the checkbox from outside does not echo
        // back as an "interrupt" setting event or change lastIntSourceModified.
        interrupt1Enable.setSelected(state);
    }

    public void setADC2Interrupt(boolean state) {
        interrupt2Enable.setSelected(state);
    }

    /**
     * @param channel AN input
     * @return the ADC Instance
     */
    private int getADCInstance(int channel) {
        // Maps an AN input number to an ADC instance: 3 to 19 gives 1, 20 and above gives 2, and
        // anything below 3, including negatives, gives 0. checkString only calls it for 0 to 30.
        if (channel > 2 && channel < 20) {
            return 1;
        }
        if (channel > 19) {
            return 2;
        }
        return 0;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Creates every widget before any of them is configured, because the layout groups below
        // refer to components that must already exist.
        AdcResultModeButtonGroup = new javax.swing.ButtonGroup();
        ResultAlignment = new javax.swing.ButtonGroup();
        externalReferenceWarning = new javax.swing.JLabel();
        jScrollPaneADC1 = new javax.swing.JScrollPane();
        adc1ChannelsTable = new javax.swing.JTable();
        interrupt1Enable = new javax.swing.JCheckBox();
        settings = new javax.swing.JPanel();
        posVrefComboBox = new javax.swing.JComboBox<>();
        posVrefLabel = new javax.swing.JLabel();
        resultAlignLabel = new javax.swing.JLabel();
        panelADC1 = new javax.swing.JPanel();
        adc1Enable = new javax.swing.JCheckBox();
        autoConversionTrigger1 = new javax.swing.JLabel();
        autoConversionTriggerSelect1 = new com.microchip.mplab.modules.pcg.core.ui.WideComboBox();
        panelADC2 = new javax.swing.JPanel();
        autoConversionTrigger2 = new javax.swing.JLabel();
        autoConversionTriggerSelect2 = new com.microchip.mplab.modules.pcg.core.ui.WideComboBox();
        adc2Enable = new javax.swing.JCheckBox();
        panelADCClock = new javax.swing.JPanel();
        clockLabel = new javax.swing.JLabel();
        adcClockComboBox = new javax.swing.JComboBox<>();
        samplingFrequencyLabel = new javax.swing.JLabel();
        samplingFrequency = new javax.swing.JLabel();
        alignResult = new javax.swing.JComboBox<>();
        interrupt2Enable = new javax.swing.JCheckBox();
        jScrollPaneADC2 = new javax.swing.JScrollPane();
        adc2ChannelsTable = new javax.swing.JTable();

        setAutoscrolls(true);
        setFocusCycleRoot(true);
        setMaximumSize(null);
        externalReferenceWarning.setForeground(new java.awt.Color(233, 154, 18));
        // The icon is loaded from the classpath. getResource returns null if that path is absent
        // from the jar, and ImageIcon cannot be built from null.
        externalReferenceWarning.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mplab/modules/pcg/core/ui/resources/warning.gif"))); // NOI18N
        externalReferenceWarning.setToolTipText("Warning this channel is also an external reference");

        jScrollPaneADC1.setBackground(new java.awt.Color(238, 238, 238));
        jScrollPaneADC1.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true), "ADC1 selected channels"));
        jScrollPaneADC1.setPreferredSize(new java.awt.Dimension(288, 402));

        adc1ChannelsTable.setBackground(new java.awt.Color(238, 238, 238));
        // Empty placeholder model with no rows or columns. The constructor replaces it with the
        // caller's model right after initComponents returns.
        adc1ChannelsTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        adc1ChannelsTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        // ADC1 allows column selection while ADC2 enables cell selection. Both use single
        // selection, so getSelectedRow in the listeners refers to at most one row.
        adc1ChannelsTable.setColumnSelectionAllowed(true);
        adc1ChannelsTable.setGridColor(new java.awt.Color(153, 153, 153));
        adc1ChannelsTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        adc1ChannelsTable.getTableHeader().setReorderingAllowed(false);
        jScrollPaneADC1.setViewportView(adc1ChannelsTable);
        // The column selection model is restricted to single selection on the ADC1 table only.
        adc1ChannelsTable.getColumnModel().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        interrupt1Enable.setText("Enable ADC1 Interrupt");
        interrupt1Enable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        interrupt1Enable.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                interrupt1EnableActionPerformed(evt);
            }
        });

        settings.setBackground(getBackground());
        settings.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 1, new java.awt.Color(0, 0, 0)));
        settings.setMaximumSize(null);

        // A prototype value sizes the combo box from one sample string instead of measuring every
        // item in its model.
        posVrefComboBox.setPrototypeDisplayValue("FOSC/64");
        posVrefComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                posVrefComboBoxActionPerformed(evt);
            }
        });

        posVrefLabel.setText("Positive Vref:");

        resultAlignLabel.setText("Result Alignment:");

        panelADC1.setBorder(javax.swing.BorderFactory.createTitledBorder("ADC1"));

        adc1Enable.setSelected(true);
        adc1Enable.setText("Enable");
        adc1Enable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        adc1Enable.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                adc1EnableActionPerformed(evt);
            }
        });

        autoConversionTrigger1.setText("Auto-Conversion Trigger");

        autoConversionTriggerSelect1.setPrototypeDisplayValue("FOSC/64");
        autoConversionTriggerSelect1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                autoConversionTriggerSelect1ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout panelADC1Layout = new javax.swing.GroupLayout(panelADC1);
        panelADC1.setLayout(panelADC1Layout);
        // ADC1 panel: the enable checkbox sits above a row holding the trigger label and a combo
        // box fixed at 150 pixels wide.
        panelADC1Layout.setHorizontalGroup(
            panelADC1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(adc1Enable)
            .addGroup(panelADC1Layout.createSequentialGroup()
                .addComponent(autoConversionTrigger1)
                .addGap(6, 6, 6)
                .addComponent(autoConversionTriggerSelect1, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        panelADC1Layout.setVerticalGroup(
            panelADC1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelADC1Layout.createSequentialGroup()
                .addComponent(adc1Enable)
                .addGap(10, 10, 10)
                .addGroup(panelADC1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(autoConversionTrigger1)
                    .addComponent(autoConversionTriggerSelect1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        panelADC2.setBorder(javax.swing.BorderFactory.createTitledBorder("ADC2"));

        autoConversionTrigger2.setText("Auto-Conversion Trigger");

        autoConversionTriggerSelect2.setPrototypeDisplayValue("FOSC/64");
        autoConversionTriggerSelect2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                autoConversionTriggerSelect2ActionPerformed(evt);
            }
        });

        adc2Enable.setSelected(true);
        adc2Enable.setText("Enable");
        adc2Enable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        adc2Enable.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                adc2EnableActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout panelADC2Layout = new javax.swing.GroupLayout(panelADC2);
        panelADC2.setLayout(panelADC2Layout);
        // Same arrangement as the ADC1 panel, plus a trailing container gap that lets the ADC2
        // panel stretch horizontally.
        panelADC2Layout.setHorizontalGroup(
            panelADC2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelADC2Layout.createSequentialGroup()
                .addGroup(panelADC2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(panelADC2Layout.createSequentialGroup()
                        .addComponent(autoConversionTrigger2)
                        .addGap(6, 6, 6)
                        .addComponent(autoConversionTriggerSelect2, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(adc2Enable))
                .addContainerGap(25, Short.MAX_VALUE))
        );
        panelADC2Layout.setVerticalGroup(
            panelADC2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelADC2Layout.createSequentialGroup()
                .addComponent(adc2Enable)
                .addGap(10, 10, 10)
                .addGroup(panelADC2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(autoConversionTrigger2)
                    .addComponent(autoConversionTriggerSelect2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        panelADCClock.setBorder(javax.swing.BorderFactory.createTitledBorder("ADC Clock"));

        clockLabel.setText("Conversion Clock Source");

        adcClockComboBox.setPrototypeDisplayValue("FOSC/64");
        adcClockComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                adcClockComboBoxActionPerformed(evt);
            }
        });

        // Placeholder text that displayCurrentInitializerSettings overwrites with the real
        // frequency.
        samplingFrequencyLabel.setText("Sampling Frequency: xxxx Hz");

        javax.swing.GroupLayout panelADCClockLayout = new javax.swing.GroupLayout(panelADCClock);
        panelADCClock.setLayout(panelADCClockLayout);
        // The samplingFrequency label is laid out in its own overlapping group, offset 97 pixels
        // horizontally and 88 vertically, on top of the clock row and the frequency label.
        panelADCClockLayout.setHorizontalGroup(
            panelADCClockLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelADCClockLayout.createSequentialGroup()
                .addGroup(panelADCClockLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(panelADCClockLayout.createSequentialGroup()
                        .addComponent(clockLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(adcClockComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(samplingFrequencyLabel))
                .addGap(0, 0, Short.MAX_VALUE))
            .addGroup(panelADCClockLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(panelADCClockLayout.createSequentialGroup()
                    .addGap(97, 97, 97)
                    .addComponent(samplingFrequency, javax.swing.GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        panelADCClockLayout.setVerticalGroup(
            panelADCClockLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelADCClockLayout.createSequentialGroup()
                .addGroup(panelADCClockLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(adcClockComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(panelADCClockLayout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addComponent(clockLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(10, 10, 10)
                .addComponent(samplingFrequencyLabel)
                .addGap(10, 10, 10))
            .addGroup(panelADCClockLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(panelADCClockLayout.createSequentialGroup()
                    .addGap(88, 88, 88)
                    .addComponent(samplingFrequency, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );

        // The only values alignResult can hold. An align object passed to
        // displayCurrentInitializerSettings must equal "left" or "right" to change the selection.
        alignResult.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "left", "right" }));
        alignResult.setToolTipText("Select the alignment of the conversion result");
        // An ItemListener on a combo box receives one DESELECTED and one SELECTED event per
        // change. The handler sends ADFM with the current selection on both.
        alignResult.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                alignResultItemStateChanged(evt);
            }
        });

        javax.swing.GroupLayout settingsLayout = new javax.swing.GroupLayout(settings);
        settings.setLayout(settingsLayout);
        // Settings area: the clock and ADC1 panels stack on the left, and the ADC2 panel and the
        // reference and alignment rows sit on the right, 20 to 25 pixels over.
        settingsLayout.setHorizontalGroup(
            settingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(settingsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(settingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(panelADCClock, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(panelADC1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(settingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(settingsLayout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addComponent(panelADC2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(settingsLayout.createSequentialGroup()
                        .addGap(25, 25, 25)
                        .addGroup(settingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(settingsLayout.createSequentialGroup()
                                .addComponent(resultAlignLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(alignResult, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(settingsLayout.createSequentialGroup()
                                .addComponent(posVrefLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(posVrefComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        settingsLayout.setVerticalGroup(
            settingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(settingsLayout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addGroup(settingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(panelADC1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(panelADC2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(settingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(settingsLayout.createSequentialGroup()
                        .addGap(11, 11, 11)
                        .addComponent(panelADCClock, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(settingsLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(settingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(posVrefComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(posVrefLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(settingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(resultAlignLabel)
                            .addComponent(alignResult, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addGap(10, 10, 10))
        );

        interrupt2Enable.setText("Enable ADC2 Interrupt");
        interrupt2Enable.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        interrupt2Enable.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                interrupt2EnableActionPerformed(evt);
            }
        });

        jScrollPaneADC2.setBackground(new java.awt.Color(238, 238, 238));
        jScrollPaneADC2.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true), "ADC2 selected channels"));
        jScrollPaneADC2.setPreferredSize(new java.awt.Dimension(288, 402));

        adc2ChannelsTable.setBackground(new java.awt.Color(238, 238, 238));
        adc2ChannelsTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        adc2ChannelsTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        adc2ChannelsTable.setCellSelectionEnabled(true);
        adc2ChannelsTable.setGridColor(new java.awt.Color(153, 153, 153));
        adc2ChannelsTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        adc2ChannelsTable.getTableHeader().setReorderingAllowed(false);
        jScrollPaneADC2.setViewportView(adc2ChannelsTable);

        // Top-level layout: settings across the top, then the external-reference warning, then the
        // two channel tables side by side, with each interrupt checkbox under its table.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getIt());
        getIt().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(settings, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(externalReferenceWarning, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(243, 243, 243))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(interrupt1Enable)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPaneADC1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(3, 3, 3)))
                .addGap(5, 5, 5)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPaneADC2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(interrupt2Enable)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertical order: settings, warning, tables, then a baseline-aligned row with both
        // interrupt checkboxes. The tables share a parallel group, so they grow together.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(settings, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(externalReferenceWarning)
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jScrollPaneADC2, javax.swing.GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)
                    .addComponent(jScrollPaneADC1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(interrupt1Enable)
                    .addComponent(interrupt2Enable))
                .addGap(10, 10, 10))
        );

        // Makes this panel the accessible parent of the warning label for assistive technology.
        externalReferenceWarning.getAccessibleContext().setAccessibleParent(this);
    }

    private void interrupt1EnableActionPerformed(java.awt.event.ActionEvent evt) {
        // Set before firing, so code handling the "interrupt" event already sees which ADC
        // changed.
        lastIntSourceModified = 1;
        fireViewerEvent("setting", "interrupt", interrupt1Enable.isSelected());
    }

    private void adcClockComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // Combo box handlers forward the selected item unchanged, keyed by the setting it
        // controls. The item is whatever object the caller's model holds.
        fireViewerEvent("setting", "ADCS", adcClockComboBox.getSelectedItem());
    }

    private void posVrefComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        fireViewerEvent("setting", "ADPREF", posVrefComboBox.getSelectedItem());
    }

    private void adc1EnableActionPerformed(java.awt.event.ActionEvent evt) {
        // Enable states are sent as the strings "enabled" and "disabled", the same strings
        // displayCurrentInitializerSettings compares against when loading an initializer.
        fireViewerEvent("setting", "AD1ON", adc1Enable.isSelected() ? "enabled" : "disabled");
    }

    private void autoConversionTriggerSelect1ActionPerformed(java.awt.event.ActionEvent evt) {
        fireViewerEvent("setting", "TRIGSEL1", autoConversionTriggerSelect1.getSelectedItem());
    }

    private void adc2EnableActionPerformed(java.awt.event.ActionEvent evt) {
        fireViewerEvent("setting", "AD2ON", adc2Enable.isSelected() ? "enabled" : "disabled");
    }

    private void interrupt2EnableActionPerformed(java.awt.event.ActionEvent evt) {
        // Mirrors the ADC1 handler, but records 2 so the shared "interrupt" key can be traced to
        // the second converter.
        lastIntSourceModified = 2;
        fireViewerEvent("setting", "interrupt", interrupt2Enable.isSelected());
    }

    private void autoConversionTriggerSelect2ActionPerformed(java.awt.event.ActionEvent evt) {
        fireViewerEvent("setting", "TRIGSEL2", autoConversionTriggerSelect2.getSelectedItem());
    }

    private void alignResultItemStateChanged(java.awt.event.ItemEvent evt) {
        // Sent twice per user change, once for the deselected and once for the selected item, each
        // time carrying the current selection.
        fireViewerEvent("setting", "ADFM", alignResult.getSelectedItem());
    }
    // Variables declaration
    private javax.swing.JComboBox alignResult;
    /**
     * This and ResultAlignment are created in initComponents, but no button is ever added to
     * either group.
     */
    private javax.swing.ButtonGroup AdcResultModeButtonGroup;
    private javax.swing.JCheckBox adc1Enable;
    private javax.swing.JCheckBox adc2Enable;
    private javax.swing.JTable adc1ChannelsTable;
    private javax.swing.JTable adc2ChannelsTable;
    private javax.swing.JComboBox adcClockComboBox;
    private javax.swing.JLabel autoConversionTrigger1;
    private javax.swing.JLabel autoConversionTrigger2;
    private com.microchip.mplab.modules.pcg.core.ui.WideComboBox autoConversionTriggerSelect1;
    private com.microchip.mplab.modules.pcg.core.ui.WideComboBox autoConversionTriggerSelect2;
    private javax.swing.JLabel clockLabel;
    private javax.swing.JLabel externalReferenceWarning;
    private javax.swing.JCheckBox interrupt1Enable;
    private javax.swing.JCheckBox interrupt2Enable;
    private javax.swing.JScrollPane jScrollPaneADC1;
    private javax.swing.JScrollPane jScrollPaneADC2;
    private javax.swing.JPanel panelADC1;
    private javax.swing.JPanel panelADC2;
    private javax.swing.JPanel panelADCClock;
    private javax.swing.JComboBox posVrefComboBox;
    private javax.swing.JLabel posVrefLabel;
    private javax.swing.ButtonGroup ResultAlignment;
    private javax.swing.JLabel resultAlignLabel;
    /**
     * Used only as an empty layout filler in the clock panel. The visible frequency text goes to
     * samplingFrequencyLabel.
     */
    private javax.swing.JLabel samplingFrequency;
    private javax.swing.JLabel samplingFrequencyLabel;
    private javax.swing.JPanel settings;
    // End of variables declaration
}
