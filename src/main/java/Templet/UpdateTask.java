/*
 * Each run refreshes the menu and puts the default ad button image and a default URL into any ad
 * slot still empty.
 */
package Templet;

import java.util.TimerTask;

final class UpdateTask extends TimerTask {

    private MainCanvas menu;
    private int tick = 1;

    public UpdateTask(MainCanvas menu) {
        this.menu = menu;
    }

    public final void run() {


        menu.refresh();
        if (MainCanvas.topAdImage == null) {
            MainCanvas.topAdImage = SplashCanvas.addButtonImage;
            MainCanvas.topAdUrl = "http://www.gamestudio.example/";
        }
        if (MainCanvas.bottomAdImage == null) {
            MainCanvas.bottomAdImage = SplashCanvas.addButtonImage;
            MainCanvas.bottomAdUrl = "http://www.gamestudio.example/";
        }
        
       // tick starts at 1, is zeroed here and then incremented, so reloadAds runs on every 25th
       // run.
       if (tick % 25 == 0) {                    
             menu.reloadAds();
             tick = 0; 
       }
       tick++;
    }
}
