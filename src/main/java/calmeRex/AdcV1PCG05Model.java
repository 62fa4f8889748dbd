/*
 * Keeps the analog channel setup for two ADC instances and shows it as Swing table rows. For each
 * instance there is a list of fixed channels with a name and register value, and a list of pins
 * kept sorted by pin name. In the table, the fixed rows come first and the pin rows follow. Add
 * and remove methods change these lists and then fire row events on that instance's AdcTableModel,
 * which reads the outer lists live. Selection is tracked as a table row plus the pin at that row.
 * getChannels1/2 turn both lists into Channel records with ADC1_/ADC2_ names.
 */
package calmeRex;

import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.models.DefaultModuleModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Holds both instances' state in one object. The inner AdcTableModel is non-static, so each table
 * reads this object's lists, and the instance number set on it picks which pair of lists.
 */
public class AdcV1PCG05Model extends DefaultModuleModel {

    public final static boolean ALIGN_LEFT = false;
    public final static boolean ALIGN_RIGHT = true;

    /**
     * Column indices into AdcTableModel's header, in the order "Pin", "Pin No.", "Channel",
     * "Custom Name". getValueAt and isCellEditable test columns against these.
     */
    private final static int CHANNEL_NUMBER_COL = 2;
    private final static int CUSTOM_NAME_COL = 3;
    private final static float DEFAULT_MINIMUM_TAD = 1.6E-6F;
    private final static int PIN_NAME_COL = 0;
    private final static int PIN_NUMBER_COL = 1;
    
    /**
     * Pins assigned to each instance. addNewADCChannel keeps each list sorted by pin name, so list
     * position plus the fixed-row count equals the table row.
     */
    private ArrayList<Pin> channelsConfigurations1;
    private ArrayList<Pin> channelsConfigurations2;
    private Comparator<Pin> comp;
    private final float minimumTad;
    /**
     * Channels with no pin, shown ahead of all pins in the table and in getChannels1/2. cleanUp
     * leaves them in place.
     */
    private ArrayList<Channel> fixedChannels1;
    private ArrayList<Channel> fixedChannels2;
    private AdcTableModel model1;
    private AdcTableModel model2;
    /**
     * The selection is a table row index (fixed rows counted), with -1 meaning none yet, plus the
     * pin at that row, or null when a fixed row is chosen. The unsuffixed pair mirrors whichever
     * instance was last passed to setSelectedChannel.
     */
    private Pin selectedChannel;
    private Pin selectedChannel1;
    private Pin selectedChannel2;
    private int selectedChannelIndex = -1;
    private int selectedChannelIndex1 = -1;
    private int selectedChannelIndex2 = -1;
    private ArrayList<String> customNames1;
    private ArrayList<String> customNames2;
    
    /**
     * The shorter constructors pass a null instance number and then an empty prefix to the full
     * one.
     */
    public AdcV1PCG05Model(String modeName, float minimumTad) {
        this(modeName, minimumTad, null);
    }

    public AdcV1PCG05Model(String modeName, float minimumTad, String instanceNumber) {
        this(modeName, minimumTad, instanceNumber, "");
    }

    public AdcV1PCG05Model(String modeName, float minimumTad, String instanceNumber, String prefix) {
        super(modeName, instanceNumber, prefix);
        this.minimumTad = minimumTad;
        channelsConfigurations1 = new ArrayList<>();
        customNames1 = new ArrayList<>();
        channelsConfigurations2 = new ArrayList<>();
        customNames2 = new ArrayList<>();
        fixedChannels1 = new ArrayList<>();
        fixedChannels2 = new ArrayList<>();
        model1 = new AdcTableModel();
        this.model1.instance = 1;
        this.model2 = new AdcTableModel();
        this.model2.instance = 2;
        this.comp = new PinNameComparator();
    }

    /**
     * Adds one channel to both instances with the same register value, named "ADC1_CHANNEL_" or
     * "ADC2_CHANNEL_" plus name. For example, "VDD" with 30 gives ADC1_CHANNEL_VDD and
     * ADC2_CHANNEL_VDD, both 30. The new row is the last fixed row, just ahead of the pins. The
     * event is raised after the add, so listeners see the larger row count.
     */
    public void addFixedChannel(String name, int value) {
        if (this.fixedChannels1 == null) {
            this.fixedChannels1 = new ArrayList<>();
        }
        if (this.fixedChannels2 == null) {
            this.fixedChannels2 = new ArrayList<>();
        }
        fixedChannels1.add(new Channel("ADC1_CHANNEL_" + name, value));
        fixedChannels2.add(new Channel("ADC2_CHANNEL_" + name, value));
        // After cleanUp the models are null, so no event is raised here.
        if (this.model1 != null) {
            this.model1.fireTableRowsInserted(fixedChannels1.size() - 1, fixedChannels1.size() - 1);
        }
        if (this.model2 != null) {
            this.model2.fireTableRowsInserted(fixedChannels2.size() - 1, fixedChannels2.size() - 1);
        }
    }

    /**
     * Instances other than 1 and 2 are ignored. After cleanUp no insert event is raised, as the
     * table model is rebuilt from the lists on the next request.
     */
    public void addNewADCChannel(Pin pin, int instance) {
        if (instance == 1) {
            
            this.channelsConfigurations1.add(pin);
            // The list is re-sorted on every add, so a pin's position is known only after sorting;
            // indexOf recovers it, and the fixed rows shown first give its row for the insert event.
            Collections.sort(this.channelsConfigurations1, this.comp);
            int index = this.channelsConfigurations1.indexOf(pin) + this.fixedChannels1.size();
            if (this.model1 != null) {
                this.model1.fireTableRowsInserted(index, index);
            }
        } else if (instance == 2) {
            this.channelsConfigurations2.add(pin);
            Collections.sort(this.channelsConfigurations2, this.comp);
            int index = this.channelsConfigurations2.indexOf(pin) + this.fixedChannels2.size();
            if (this.model2 != null) {
                this.model2.fireTableRowsInserted(index, index);
            }
        }
    }

    @Override
    public void cleanUp() {
        // Only the pin lists are emptied; the fixed channels and the selection fields keep their
        // values. With the models dropped, later adds raise no events until getNewADC1TableModel
        // or getNewADC2TableModel makes a new one.
        super.cleanUp();
        this.channelsConfigurations1.clear();
        this.channelsConfigurations2.clear();
        this.model1 = null;
        this.model2 = null;
    }

    /**
     * Returns the live sorted list, not a copy. Changes made through it skip the sorting and the
     * row events of addNewADCChannel and removeChannel.
     */
    public ArrayList<Pin> getADC1Channels() {
        return this.channelsConfigurations1;
    }

    public ArrayList<Pin> getADC2Channels() {
        return this.channelsConfigurations2;
    }

    public void setChannelAcqTime(String channel) {
    }

    /**
     * Builds rows in table order: a copy of the fixed list, then one Channel per pin in name
     * order. Every "ADC_" in a custom name becomes "ADC1_", not only a leading one; for example,
     * "ADC_TEMP" gives "ADC1_TEMP". The register value is the pin's integer select value, which
     * Channel later shows as hex.
     */
    public ArrayList<Channel> getChannels1() {
        ArrayList<Channel> ret = new ArrayList<>(fixedChannels1);
        for (int i = 0; i < this.channelsConfigurations1.size(); i++) {
            Pin pin = this.channelsConfigurations1.get(i);
            String name = pin.getCustomName();
            if (name.startsWith("ADC_")) {
                name = name.replaceAll("ADC_", "ADC1_");
            }
            ret.add(new Channel(name, pin.getRegisterSelectValueInteger()));
        }

        return ret;
    }

    /**
     * Same steps as getChannels1 for the second instance, rewriting "ADC_" to "ADC2_".
     */
    public ArrayList<Channel> getChannels2() {
        ArrayList<Channel> ret = new ArrayList<>(fixedChannels2);
        for (int i = 0; i < this.channelsConfigurations2.size(); i++) {
            Pin pin = this.channelsConfigurations2.get(i);
            String name = pin.getCustomName();
            if (name.startsWith("ADC_")) {
                name = name.replaceAll("ADC_", "ADC2_");
            }
            ret.add(new Channel(name, pin.getRegisterSelectValueInteger()));
        }

        return ret;
    }

    public float getMinimumTad() {
        return this.minimumTad;
    }

    /**
     * Returns the same model on each call while one exists. After cleanUp a new one is made, and
     * its instance must be set to 1 so getRowCount and getValueAt read the first instance's lists.
     */
    public TableModel getNewADC1TableModel() {
        if (this.model1 == null) {
            this.model1 = new AdcTableModel();
            this.model1.instance = 1;
        }
        return this.model1;
    }

    public TableModel getNewADC2TableModel() {
        if (this.model2 == null) {
            this.model2 = new AdcTableModel();
            this.model2.instance = 2;
        }
        return this.model2;
    }

    /**
     * Counts pins only; the table shows this many rows plus the fixed channels.
     */
    public int getNumberOfChannels1() {
        return this.channelsConfigurations1.size();
    }

    public int getNumberOfChannels2() {
        return this.channelsConfigurations2.size();
    }

    /**
     * The row index from the last setSelectedChannel call, whichever instance that call named.
     */
    public int getSelectedChannel() {
        return this.selectedChannelIndex;
    }

    public int getSelectedChannel1() {
        return this.selectedChannelIndex1;
    }

    public int getSelectedChannel2() {
        return this.selectedChannelIndex2;
    }

    public Pin getSelectedPin() {
        return this.selectedChannel;
    }

    public Pin getSelectedPin1() {
        return this.selectedChannel1;
    }

    public Pin getSelectedPin2() {
        return this.selectedChannel2;
    }

    /**
     * selectedChannelIndex and selectedChannel are always updated, but selectedChannelIndex1/2
     * change only for pin rows. A fixed row clears the pin and keeps the old per-instance index.
     * Pin index = row - fixed count; for example, 3 fixed rows and row 5 give pin 2. Any instance
     * other than 1 is handled as instance 2. A row past the last pin makes ArrayList.get throw
     * IndexOutOfBoundsException.
     */
    public void setSelectedChannel(int userSelectedChannel, int instance) {
        this.selectedChannelIndex = userSelectedChannel;
        if (instance == 1) {
            if ((fixedChannels1 != null) && (userSelectedChannel >= fixedChannels1.size())) {
                this.selectedChannelIndex1 = userSelectedChannel;
                this.selectedChannel1 = this.channelsConfigurations1.get(userSelectedChannel - (fixedChannels1 == null ? 0 : fixedChannels1.size()));
            } else {
                this.selectedChannel1 = null;
            }
        } else if ((fixedChannels2 != null) && (userSelectedChannel >= fixedChannels2.size())) {
            this.selectedChannelIndex2 = userSelectedChannel;
            this.selectedChannel2 = this.channelsConfigurations2.get(userSelectedChannel - (fixedChannels2 == null ? 0 : fixedChannels2.size()));
        } else {
            this.selectedChannel2 = null;
        }
        this.selectedChannel = (instance == 1) ? this.selectedChannel1 : this.selectedChannel2;
    }

    /**
     * Renames the selected pin of the instance, prefixing "ADC1_" or "ADC2_" when the name has
     * that text nowhere in it. For example, "TEMP" becomes "ADC1_TEMP", while "MY_ADC1_X" is kept
     * as is. Nothing happens when no pin is selected (for example, a fixed row) or when the
     * instance is neither 1 nor 2.
     */
    public void setSelectedPinName(String name, int instance) {
        if (instance == 1) {
            if (this.selectedChannel1 != null) {
                if (!name.contains("ADC1_")) {
                    name = "ADC1_" + name;
                }
                this.selectedChannel1.setCustomName(name);
            }
        } else if (instance == 2) {
            if (this.selectedChannel2 != null) {
                if (!name.contains("ADC2_")) {
                    name = "ADC2_" + name;
                }
                this.selectedChannel2.setCustomName(name);
            }
        }
    }

    /**
     * True when the stored row lies past the fixed rows. For example, with 3 fixed rows, index 3
     * gives 3 > 2 and is editable, while the initial -1 is not. Any instance other than 1 reads
     * instance 2.
     */
    public boolean isChannelEditable(int instance) {
        if (instance == 1) {
            return this.selectedChannelIndex1 > (this.fixedChannels1.size() - 1);
        }
        return this.selectedChannelIndex2 > (this.fixedChannels2.size() - 1);
    }

    /**
     * Instance 0 is read as instance 1, and any other value reads instance 2. A null selected pin
     * gives false.
     */
    public boolean isExternalReference(int instance) {
        if ((instance == 0) || (instance == 1)) {
            return (this.selectedChannel1 != null) && (this.selectedChannel1.isExternalReference());
        }
        return (this.selectedChannel2 != null) && (this.selectedChannel2.isExternalReference());
    }

    /**
     * Removes pin (matched by equals) from the instance's list, raises a delete event at its row,
     * then moves the selection to the pin that now holds that position. Returns the new selected
     * row. Returns -1 when nothing was selected or the instance is neither 1 nor 2; in those cases
     * the selection is left unchanged.
     */
    public int removeChannel(Pin pin, int instance) {
        int returnValue = -1;
        int indexOf = 0;
        if (instance == 1) {
            // The loop leaves indexOf at the removed pin's list position, and both the event row
            // and the new selection are taken from it.
            for (indexOf = 0; indexOf < this.channelsConfigurations1.size(); indexOf++) {
                if (this.channelsConfigurations1.get(indexOf).equals(pin)) {
                    this.channelsConfigurations1.remove(indexOf);
                    break;
                }
            }
            // The event comes after the removal, so listeners that ask getRowCount already see one
            // row less.
            if (model1 != null && fixedChannels1 != null) {
                model1.fireTableRowsDeleted(indexOf + fixedChannels1.size(), indexOf + fixedChannels1.size());
            } else if (model1 != null) {
                model1.fireTableRowsDeleted(indexOf, indexOf);
            }
            if ((this.selectedChannel1 != null) || (this.selectedChannelIndex1 != -1)) {
                // Worked example with 2 fixed rows and pins [A, B, C]. Removing B fires row 3,
                // selects C and returns row 3. Removing C, the last pin, moves indexOf back from 2
                // to 1, selects B and returns row 3. Removing the only pin selects no pin and
                // returns 1, the last fixed row.
                if ((this.channelsConfigurations1.isEmpty()) || (indexOf > this.channelsConfigurations1.size())) {
                    if (fixedChannels1 != null) {
                        // With no fixed channels this gives -1, the same value as no selection.
                        returnValue = fixedChannels1.size() - 1;
                    }
                    this.selectedChannel1 = null;
                } else {
                    if (indexOf == this.channelsConfigurations1.size()) {
                        indexOf--;
                    }
                    this.selectedChannel1 = this.channelsConfigurations1.get(indexOf);
                    returnValue = indexOf + (fixedChannels1 == null ? 0 : fixedChannels1.size());
                }
                this.selectedChannelIndex1 = returnValue;
                return this.selectedChannelIndex1;
            }
            return -1;
        }
        // Same steps as above, applied to the second instance's lists, model and selection.
        if (instance == 2) {
            for (indexOf = 0; indexOf < this.channelsConfigurations2.size(); indexOf++) {
                if (this.channelsConfigurations2.get(indexOf).equals(pin)) {
                    this.channelsConfigurations2.remove(indexOf);
                    break;
                }
            }
            if (model2 != null && fixedChannels2 != null) {
                model2.fireTableRowsDeleted(indexOf + fixedChannels2.size(), indexOf + fixedChannels2.size());
            } else if (model2 != null) {
                model2.fireTableRowsDeleted(indexOf, indexOf);
            }
            if ((this.selectedChannel2 != null) || (this.selectedChannelIndex2 != -1)) {
                if ((this.channelsConfigurations2.isEmpty()) || (indexOf > this.channelsConfigurations2.size())) {
                    if (fixedChannels2 != null) {
                        returnValue = fixedChannels2.size() - 1;
                    }
                    this.selectedChannel2 = null;
                } else {
                    if (indexOf == this.channelsConfigurations2.size()) {
                        indexOf--;
                    }
                    this.selectedChannel2 = this.channelsConfigurations2.get(indexOf);
                    returnValue = indexOf + (fixedChannels2 == null ? 0 : fixedChannels2.size());
                }

                this.selectedChannelIndex2 = returnValue;
                return this.selectedChannelIndex2;
            }
            return -1;
        }
        return returnValue;
    }

    /**
     * One output record per channel: the display name, the register select value, and a copy of
     * the name with "/" and spaces turned into "_".
     */
    public static class Channel {

        private String customName;
        private int registerSelectValue;
        private String sourceName;

        public Channel(String customName, int registerSelectValue) {
            this.customName = customName;
            this.registerSelectValue = registerSelectValue;
            
            // For example, "ADC1_CHANNEL_VDD/2 ref" becomes "ADC1_CHANNEL_VDD_2_ref". Both
            // replaceAll patterns are regexes, but neither holds a special character.
            sourceName = customName.replaceAll("/", "_").replaceAll(" ", "_");
        }

        public String getCustomName() {
            return this.customName;
        }

        /**
         * Formats as uppercase hex with at least two digits: 10 gives "0x0A" and 300 gives
         * "0x12C". A negative value such as -1 prints its 32-bit form, "0xFFFFFFFF".
         */
        public String getRegisterSelectValue() {
            return "0x" + String.format("%02X", this.registerSelectValue);
        }

        public String getSourceName() {
            return this.sourceName;
        }
    }

    /**
     * Orders pins by String.compareTo on their names, character by character, so "RB10" sorts
     * before "RB2".
     */
    private static class PinNameComparator
            implements Comparator<Pin> {

        @Override
        public int compare(Pin o1, Pin o2) {
            return o1.getName().compareTo(o2.getName());
        }
    }

    /**
     * Rather than storing rows in DefaultTableModel's data vector, it overrides the row count and
     * the cell reads to read the outer lists live. The outer methods must therefore fire row
     * events whenever they change those lists.
     */
    public class AdcTableModel
            extends DefaultTableModel {

        // static, as DefaultTableModel's constructor already counts the columns of the fixed rows
        private static final String[] tableHeader = {"Pin", "Pin No.", "Channel", "Custom Name"};
        /**
         * A value of 1 selects the first instance's lists. getRowCount treats any other value as
         * 2, while getValueAt returns null for anything other than 1 or 2.
         */
        private int instance;

        public AdcTableModel() {
        }

        @Override
        public Class<?> getColumnClass(int column) {
            return String.class;
        }

        @Override
        public int getColumnCount() {
            return tableHeader.length;
        }

        @Override
        public String getColumnName(int column) {
            return tableHeader[column];
        }

        @Override
        public int getRowCount() {
            // Row count is fixed channels plus pins; for example, 2 fixed and 3 pins give 5 rows.
            int retVal = 0;
            if (this.instance == 1) {
                retVal = fixedChannels1 != null ? fixedChannels1.size() : 0;
                retVal += channelsConfigurations1.size();
            } else {
                retVal = fixedChannels2 != null ? fixedChannels2.size() : 0;
                retVal += channelsConfigurations2.size();
            }

            return retVal;
        }

        @Override
        public Object getValueAt(int row, int column) {
            // Fixed rows show only their custom name, with blank strings in the other columns. Pin
            // rows subtract the fixed count to index the pin list. A row past the last pin, or a
            // column outside 0 to 3, falls through to null.
            if (this.instance == 1) {
                if (fixedChannels1 != null && row < fixedChannels1.size()) {
                    if (column == PIN_NAME_COL) {
                        return "";
                    }
                    if (column == PIN_NUMBER_COL) {
                        return "";
                    }
                    if (column == CHANNEL_NUMBER_COL) {
                        return "";
                    }
                    if (column == CUSTOM_NAME_COL) {
                        return fixedChannels1.get(row).getCustomName();
                    }
                } else {
                    row -= (fixedChannels1 == null ? 0 : fixedChannels1.size());
                    if (row < channelsConfigurations1.size()) {
                        if (column == PIN_NAME_COL) {
                            return channelsConfigurations1.get(row).getName();
                        }
                        if (column == PIN_NUMBER_COL) {
                            return channelsConfigurations1.get(row).getPinNumber();
                        }
                        if (column == CHANNEL_NUMBER_COL) {
                            return channelsConfigurations1.get(row).getFunctionName();
                        }
                        if (column == CUSTOM_NAME_COL) {
                            String name = channelsConfigurations1.get(row).getCustomName();
                            // Applies the same ADC_ rewrite as getChannels1, so the table and the
                            // generated channel names agree.
                            if (name.startsWith("ADC_")) {
                                name = name.replaceAll("ADC_", "ADC1_");
                            }
                            return name;
                        }
                    }
                }
            } else if (this.instance == 2) {
                if (fixedChannels2 != null && row < fixedChannels2.size()) {
                    if (column == PIN_NAME_COL) {
                        return "";
                    }
                    if (column == PIN_NUMBER_COL) {
                        return "";
                    }
                    if (column == CHANNEL_NUMBER_COL) {
                        return "";
                    }
                    if (column == CUSTOM_NAME_COL) {
                        return fixedChannels2.get(row).getCustomName();
                    }
                } else {
                    row -= (fixedChannels2 == null ? 0 : fixedChannels2.size());
                    if (row < channelsConfigurations2.size()) {
                        if (column == PIN_NAME_COL) {
                            return channelsConfigurations2.get(row).getName();
                        }
                        if (column == PIN_NUMBER_COL) {
                            return channelsConfigurations2.get(row).getPinNumber();
                        }
                        if (column == CHANNEL_NUMBER_COL) {
                            return channelsConfigurations2.get(row).getFunctionName();
                        }
                        if (column == CUSTOM_NAME_COL) {
                            String name = channelsConfigurations2.get(row).getCustomName();
                            if (name.startsWith("ADC_")) {
                                name = name.replaceAll("ADC_", "ADC2_");
                            }
                            return name;
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Only the Custom Name column can be edited. The channel number is the column 2 text up to
         * the first "/" with every "AN" removed: "AN5" and "AN5/AD1GRDB" give 5 and are editable,
         * "AN1" is not. Text that is not numeric after the removal makes Integer.parseInt throw
         * NumberFormatException.
         */
        @Override
        public boolean isCellEditable(int rowIndex, int mColIndex) {
            if ((mColIndex == CUSTOM_NAME_COL) && (rowIndex > -1)) {
                Object channelObj = getValueAt(rowIndex, CHANNEL_NUMBER_COL);
                String channelText = channelObj == null ? "" : channelObj.toString().split("/")[0].replaceAll("AN", "");
                // Fixed channel rows have no channel number
                if (channelText.isEmpty()) {
                    return false;
                }
                int channel = Integer.parseInt(channelText);
                
                // Channels 0 to 2 are not editable
                if (this.instance == 1) {
                    // Turns the table row into a pin index. The check then needs a real pin row
                    // and a channel above 2; for example, "AN3" on a pin row is editable.
                    rowIndex -= fixedChannels1.size();
                    if ((rowIndex > -1)
                            && (rowIndex < channelsConfigurations1.size())
                            && (channel > 2)) {
                        return true;
                    }
                } else {
                    rowIndex -= fixedChannels2.size();
                    if ((rowIndex > -1)
                            && (rowIndex < channelsConfigurations2.size())
                            && (channel > 2)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
        }
    }
}
