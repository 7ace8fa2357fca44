/*
 * Runnable that finishes reader setup once a controller exists. It prepares the controller's
 * models, fills its actions table with named handlers for line spacing, font size, page turning,
 * refresh, volume-key scrolling, themes and exit, and then opens the book from the activity's
 * intent, reports entry into the reader and binds the banner ad. If getController returns null,
 * nothing at all happens, including opening the book, so this must run only after the controller
 * is created.
 */
package app.reader.action;

import app.options.ui.HeaderOptionsAction;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.control.OpenPanelAction;
import app.reader.control.PageTurnAction;
import app.reader.control.PostToMainTask;
import app.reader.control.ReadController;
import app.reader.control.SaveTextSizeTask;
import app.reader.control.ToggleVoiceAction;
import app.reader.control.TtsMenuAction;

public class MenuActionsInitializer implements Runnable {
   public final FBReader reader;

   public MenuActionsInitializer(FBReader reader) {
      this.reader = reader;
   }

   @Override
   public void run() {
      ReadController controller = this.reader.getController();
      if(controller != null) {
         controller.initModels();
         // The three line-spacing entries differ only in the number given to OpenPanelAction: 161,
         // 170 and 180.
         app.reader.control.OpenPanelAction lineSpaceCloseAction = new app.reader.control.OpenPanelAction(controller, 161);
         controller.actions.put("lineSpaceClose", lineSpaceCloseAction);
         OpenPanelAction lineSpaceMiddleAction = new OpenPanelAction(controller, 170);
         controller.actions.put("lineSpaceMiddle", lineSpaceMiddleAction);
         OpenPanelAction lineSpaceLooseAction = new OpenPanelAction(controller, 180);
         controller.actions.put("lineSpaceLoose", lineSpaceLooseAction);
         // The font size keys share SaveTextSizeTask and differ only in a step of +1 or -1.
         SaveTextSizeTask increaseFontAction = new SaveTextSizeTask(controller, 1);
         controller.actions.put("increaseFont", increaseFontAction);
         SaveTextSizeTask decreaseFontAction = new SaveTextSizeTask(controller, -1);
         controller.actions.put("decreaseFont", decreaseFontAction);
         PageTurnAction nextPageAction = new PageTurnAction(controller, true);
         controller.actions.put("nextPage", nextPageAction);
         PageTurnAction previousPageAction = new PageTurnAction(controller, false);
         controller.actions.put("previousPage", previousPageAction);
         // nextPageVoice uses the three-argument constructor with an extra true flag, unlike
         // nextPage.
         PageTurnAction nextPageVoiceAction = new PageTurnAction(controller, true, true);
         controller.actions.put("nextPageVoice", nextPageVoiceAction);
         HeaderOptionsAction refreshPageAction = new HeaderOptionsAction(controller);
         controller.actions.put("refreshPage", refreshPageAction);
         // Volume-key scrolling is bound to TtsMenuAction, with true for forward and false for
         // backward.
         TtsMenuAction scrollForwardAction = new TtsMenuAction(controller, true);
         controller.actions.put("volumeKeyScrollForward", scrollForwardAction);
         TtsMenuAction scrollBackwardAction = new TtsMenuAction(controller, false);
         controller.actions.put("volumeKeyScrollBackward", scrollBackwardAction);
         // Each theme entry passes its theme name to PostToMainTask; the key matches that name
         // except for night, which maps to defaultDark.
         PostToMainTask memoryTheme = new PostToMainTask(controller, "memory");
         controller.actions.put("memory", memoryTheme);
         PostToMainTask eyeFriendlyTheme = new PostToMainTask(controller, "eye_friendly");
         controller.actions.put("eye_friendly", eyeFriendlyTheme);
         PostToMainTask parchmentTheme = new PostToMainTask(controller, "parchment");
         controller.actions.put("parchment", parchmentTheme);
         PostToMainTask simpleTheme = new PostToMainTask(controller, "simple");
         controller.actions.put("simple", simpleTheme);
         PostToMainTask nightTheme = new PostToMainTask(controller, "defaultDark");
         controller.actions.put("night", nightTheme);
         PostToMainTask darkYellowTheme = new PostToMainTask(controller, "darkyellow");
         controller.actions.put("darkyellow", darkYellowTheme);
         PostToMainTask grayTheme = new PostToMainTask(controller, "gray");
         controller.actions.put("gray", grayTheme);
         ToggleVoiceAction exitAction = new ToggleVoiceAction(controller);
         controller.actions.put("exit", exitAction);
         // These calls come after every put, so all named actions are registered before the book
         // is opened, entry is reported and the ad is bound.
         FBReader.openIntentBook(this.reader, controller);
         FBReader activity = this.reader;
         FBReader.notifyReaderEntered(activity, activity.getIntent(), null, false);
         FBReader.bindBannerAd(this.reader);
      }
   }
}
