/*
 * Runs the ADC mode in a desktop window, doing the host's part around it. main loads the device
 * description, builds the mode and, only when a path is given and that file exists, reloads the
 * saved configuration before any window exists. show then runs on the Swing thread: it enables the
 * mode, lays out its viewer next to one check box per pin function, and adds clock, Generate and
 * Save controls and an alert list. A 300 ms timer and every user allocation call refresh, which
 * rebuilds the boxes and alerts from the pins and the mode. Closing the window stops the timer and
 * cleans up the mode.
 */
package calmeRex.example;

import calmeRex.AdcV1PCG05DefaultMode;

import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Plays the PCG host's part to start the ADC module in a window: the module's panel, and beside it
 * the pin manager, the system clock, the alerts now raised, Generate and Save.
 */
public class AdcExample {

    private final AdcV1PCG05DefaultMode mode;
    private final PCGManager manager = PCGManager.getManager();
    private final File savedFile;
    /**
     * Insertion order keeps the boxes in the order they were built. Each box's action command
     * holds its function name, and the value is its pin, so refresh needs nothing else.
     */
    private final Map<JCheckBox, Pin> pinBoxes = new LinkedHashMap<>();
    private final JTextArea alerts = new JTextArea(5, 30);
    private final JLabel status = new JLabel(" ");

    private AdcExample(AdcV1PCG05DefaultMode mode, File savedFile) {
        this.mode = mode;
        this.savedFile = savedFile;
    }

    /**
     * @param args the saved configuration file, optional: reloaded when it exists, and where Save
     * writes (adc-configuration.properties when none is given)
     */
    public static void main(String[] args) throws IOException {
        Module module = PCGManager.loadDevice("/device.properties");
        AdcV1PCG05DefaultMode mode = new AdcV1PCG05DefaultMode(module);
        // Save writes here even when no argument was given, but the default file is never
        // reloaded.
        File savedFile = new File(args.length > 0 ? args[0] : "adc-configuration.properties");
        if ((args.length > 0) && savedFile.exists()) {
            mode.reloadConfiguration(new ReloadModuleData(savedFile));
        }
        // The window is built on the event dispatch thread, after the reload has finished.
        SwingUtilities.invokeLater(() -> new AdcExample(mode, savedFile).show());
    }

    private void show() {
        // enableMode comes before additionalActions and before getViewer is laid out, the same
        // order the tests use.
        mode.enableMode();
        mode.additionalActions();

        JPanel pins = new JPanel(new GridLayout(0, 1));
        pins.setBorder(BorderFactory.createTitledBorder("Pin manager"));
        for (Pin pin : manager.getPins()) {
            for (String function : pin.getFunctions()) {
                JCheckBox box = new JCheckBox(pin.getName() + " (" + pin.getPinNumber() + "): " + function);
                box.setActionCommand(function);
                box.addActionListener(e -> allocate(box, pin, function));
                pinBoxes.put(box, pin);
                pins.add(box);
            }
        }

        JTextField clock = new JTextField(Long.toString(manager.getClockFrequency()), 10);
        // The frequency is applied only when Enter is pressed in the field.
        clock.addActionListener(e -> manager.setClockFrequency(Long.parseLong(clock.getText().trim())));
        JButton generate = new JButton("Generate");
        File folder = new File("generated");
        // mkdirs returns false for a folder that already exists, so isDirectory covers a second
        // run. Short-circuiting keeps generateCode from running without a folder.
        generate.addActionListener(e -> status.setText((folder.mkdirs() || folder.isDirectory()) && manager.generateCode(folder)
                ? "Generated into " + folder.getAbsolutePath() : "Code generation failed"));
        JButton save = new JButton("Save");
        save.addActionListener(e -> save());
        JPanel host = new JPanel();
        host.add(new JLabel("System clock (Hz):"));
        host.add(clock);
        host.add(generate);
        host.add(save);
        alerts.setEditable(false);
        alerts.setBorder(BorderFactory.createTitledBorder("Alerts"));
        JPanel south = new JPanel(new BorderLayout());
        south.add(host, BorderLayout.NORTH);
        south.add(alerts, BorderLayout.CENTER);
        south.add(status, BorderLayout.SOUTH);

        JFrame frame = new JFrame(mode.getModuleName() + " - " + mode.getModeName());
        // Disposing, rather than hiding, is what delivers windowClosed to the listener below.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.add(new JScrollPane(mode.getViewer()), BorderLayout.CENTER);
        frame.add(new JScrollPane(pins), BorderLayout.EAST);
        frame.add(south, BorderLayout.SOUTH);
        // the mode also takes and frees pins itself, and raises alerts, so both are shown anew
        Timer refresh = new Timer(300, e -> refresh());
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                refresh.stop();
                mode.cleanUp();
            }
        });
        // Runs once before the first tick so the window opens already matching the pins.
        refresh();
        refresh.start();
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * The user's choice in the pin manager: ticking allocates, unticking frees; a refused pin
     * unticks.
     */
    private void allocate(JCheckBox box, Pin pin, String function) {
        if (box.isSelected()) {
            // A refused allocation returns false, which clears the tick the user just set.
            box.setSelected(manager.allocatePin(pin, function, mode));
        } else {
            manager.deallocatePin(pin, mode);
        }
        refresh();
    }

    private void refresh() {
        for (Map.Entry<JCheckBox, Pin> entry : pinBoxes.entrySet()) {
            String function = entry.getKey().getActionCommand();
            String allocated = entry.getValue().getFunctionName();
            // A box is ticked only when its pin holds this very function. Enabling it also when
            // the pin is free greys out a pin's other functions while one is allocated. For
            // example, with RA1 holding AN1, "AN1" is ticked and enabled while "VREF+" is unticked
            // and disabled.
            entry.getKey().setSelected(function.equals(allocated));
            entry.getKey().setEnabled((allocated == null) || function.equals(allocated));
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<Integer, String> alert : mode.getAlerts().entrySet()) {
            text.append(alert.getKey()).append(": ").append(alert.getValue()).append('\n');
        }
        // Text is replaced only when it differs, so the 300 ms timer does not reset an unchanged
        // alert list.
        if (!alerts.getText().equals(text.toString())) {
            alerts.setText(text.toString());
        }
    }

    private void save() {
        try {
            // An I/O failure is shown in the status line instead of being thrown.
            mode.getSaveConfiguration().write(savedFile);
            status.setText("Saved to " + savedFile.getAbsolutePath());
        } catch (IOException e) {
            status.setText("Not saved: " + e.getMessage());
        }
    }
}
