/*
 * Stand-in for the Web Designer host program: runs the editor's Web Designer entry
 * (GdeApplet.GdeAppletWD) in a Frame on a project folder, which holds the toolbar file
 * (Toolbar.txt), the data file of variables (variables.txt), the displays (gdt/) and the web
 * folder (Website/).
 * Usage: java -cp 'target/classes:target/lib/*' host.WebDesignerHost stubs/project [display]
 */
package host;

import com.prinofen.WebDesigner.ICustomPageIntegrator;
import com.prinofen.gde.GdeApplet;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Locale;

public class WebDesignerHost implements ICustomPageIntegrator
{
	private String project;
	private String selected;

	public WebDesignerHost(String project, String selected)
	{
		this.project = new File(project).getAbsolutePath();
		this.selected = selected;
	}

	public String getSelectedFile() { return selected; }

	public String getPathProject() { return project; }

	public String getFilePathGDT() { return project + "/gdt"; }

	/**
	 * The project's display names, without .gdt, sorted.
	 */
	public String[] GetAllFiles()
	{
		String[] names = new File(getFilePathGDT()).list((dir, name) -> name.endsWith(".gdt"));
		for (int i = 0; i < names.length; i++)
			names[i] = names[i].substring(0, names[i].length() - 4);
		Arrays.sort(names);
		return names;
	}

	public void refreshTreeView()
	{
		System.out.println("Tree view refreshed: " + getFilePathGDT());
	}

	/**
	 * Runs the editor on the project in a new window.
	 */
	public GdeApplet open()
	{
		GdeApplet applet = new GdeApplet();
		applet.GdeAppletWD(this, project, project, getFilePathGDT(), "Toolbar.txt", "variables.txt",
			Locale.getDefault().getLanguage(), project);
		Frame frame = new Frame("Web Designer - " + project);
		frame.add(applet);
		frame.setSize(900, 650);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				frame.dispose();
			}
		});
		applet.init();
		frame.setVisible(true);
		applet.start();
		return applet;
	}

	public static void main(String[] args)
	{
		new WebDesignerHost(args[0], (args.length > 1) ? args[1] : null).open();
	}
}
