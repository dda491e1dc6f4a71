package glw;

import com.apple.eawt.Application;
import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;

import tools.Utilities;

/**
 * OS X specific enhancements for the application
 */
public class OSXSupport {

  /**
   * Event listener to catch OSX events
   */
	class Listener extends ApplicationAdapter {
		/**
		 * Show the settings dialog on preference events
		 * @param event the preferences event
		 */
		public void handlePreferences(ApplicationEvent event) {
			mw.settings();
			event.setHandled(true);
		}
	}
	//The main window
	MainWindow mw = null;

  /**
   * Construct the OSX support on OSX (!) systems.
   */
	public OSXSupport(MainWindow mw) {
		this.mw = mw;
		if (Utilities.isOSX()) {
			Application application = Application.getApplication();
			application.addPreferencesMenuItem();
			application.addApplicationListener(new Listener());
		}
	}

}
