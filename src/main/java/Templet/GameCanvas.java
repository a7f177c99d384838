/*
 * Runs the play screen of a player-versus-computer game on a full-screen MIDP canvas, keeping most
 * game state in static fields that other classes read and write. The constructor sizes fonts and
 * scaled images to the screen. startGame then resets Paddle, PlayCanvas and Ball, starts their
 * timers plus one repeating LevelUpTask, and clears scores and flags. paint picks a screen from
 * the started, sizeSupported and gameOver flags; it draws ads, item ladder, ball, scene and
 * paddle, advances the level or ends the game when a score reaches 10, and stores the high score
 * through Prefs. Input reaches PlayCanvas only while sizeSupported is true.
 */
package Templet;

import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Repaintable;

public final class GameCanvas extends Canvas implements Repaintable
{

    /**
     * Created once by the first startGame and kept afterwards, so later restarts do not schedule a
     * second LevelUpTask.
     */
    private Timer timer;
    /**
     * Static, so returnToMenu can reach it without an instance; it is null until the constructor
     * has run.
     */
    static ApplicationMidlet midlet;
    private Font font;
    /**
     * Compared in drawHud with 0 and stageCount + 1 to choose which ad band gets a yellow strip.
     */
    static int stage=1;
   
    /**
     * Entry 0 decides firstStage and entry 1 decides lastStage in startGame.
     */
    private boolean[] sideFlags={true,true};
    /**
     * Screen height captured in the constructor; sizeChanged treats it as the supported size.
     */
    private int height;
    public static boolean gameOver=false;
    public static boolean levelAdvanced=false;
    /**
     * Screen width captured in the constructor; the baseline width for sizeChanged.
     */
    private int width;
    static boolean sizeSupported=false;
    private Image background;
    private Image gameOverImage;
    private Image logo;
    private Image nextLevelImage;
    static Image defaultTopImage;
    private static Image defaultBottomImage;
    /**
     * Shrinks both ad bands by this many pixels: 20 when gameHeight is at most 320, else 0.
     */
    public static int hudOffset=0;
    public static boolean started = false;
    public static boolean hitStarted=false;
    public static boolean gameComplete=false;
    private static int screenWidth;
    
    
    /**
     * Width all layout uses; equals the construction width unless sizeChanged switched to an
     * unsupported size.
     */
    static int gameWidth;
    private static int screenHeight;
    static int gameHeight;
    private Font smallFont;
    private Image itemImage;
    static Sprite itemSprite;
    static int firstStage;
    static int lastStage;
    static int stageCount=1;

  
    private Paddle paddle;
    private PlayCanvas scene;
    private int itemWidth;
    private int itemX;
    private int itemY;
    /**
     * Item ladder step, from 0 up; raised by checkLevelAdvance, and drawItemLevel marks the game
     * complete at 10.
     */
    private int level;
    private int highScore;
    Ball engine;
    /**
     * Compares the new size with the size captured at construction. If both sides match, the
     * original dimensions are restored and play is allowed. If both differ, the new size is
     * adopted but sizeSupported goes false, so paint shows the size notice and input is ignored.
     * If only one side changed, neither branch runs and the previous dimensions and flag stay.
     */
    final protected void sizeChanged(int w, int h) {
    screenHeight=h;
    screenWidth=w;
 
     if (height == screenHeight && width==screenWidth) {  gameHeight = height; gameWidth=width; sizeSupported=true; loadBackground(); }
    else if (height!=screenHeight && width!=screenWidth) { gameHeight=screenHeight; gameWidth=screenWidth; loadBackground();  hitStarted=false; sizeSupported=false;
     }
  
    // hudOffset is recomputed from the chosen gameHeight; for example, a 320x240 change gives
    // gameHeight 240 and so an offset of 20.
    if (gameHeight<=320)
    {
    hudOffset=20;}  
    else
    {
        hudOffset=0;
    
    }
}   
    
    /**
     * Reads the full-screen size only after setFullScreenMode, so height and width exclude any
     * title or command area.
     */
    GameCanvas(ApplicationMidlet midlet) 
    {
        smallFont  = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        this.midlet = midlet;
        this.setFullScreenMode(true);
        height=this.getHeight();
        width=this.getWidth();
        gameHeight=height;
        gameWidth=width;
        
              
 
        
    if (gameHeight<=320)
    {
    hudOffset=20;
    }
    else
    {
        hudOffset=0;
    
    }
    
    
     // Screens up to 240 wide get the small font so the score lines fit; wider screens get the
     // medium one.
     if (gameWidth<=240)
     {
      font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
     }
     else 
     {
     font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
     }
    
        try
        {  
            logo = Image.createImage("/res/logo.png");
            
            // Scaled to fractions of the screen; on 240x320 the game-over image becomes 160x20 and
            // the next-level image 200x100.
            gameOverImage = SplashCanvas.scaleImage(Image.createImage("/res/game-over/game-over.png"),(int)(0.6666666667 * gameWidth), (int)(0.0625 * gameHeight));
            nextLevelImage=SplashCanvas.scaleImage(Image.createImage("/res/item/next_level.png"),(int)(0.8333333333333334 * gameWidth), (int)(0.3125 * gameHeight));
            loadBackground();
           	}
            catch (Exception e) 
            {
            	// A failed image load is only printed, so later drawing of a missing image may
            	// throw.
            	System.out.println(e.toString());
            }
            // The fallback ad images are whatever MainCanvas.topAdImage holds at this point.
            // setAds and resetAds fall back to this value.
            defaultBottomImage=defaultTopImage=MainCanvas.topAdImage;
            // Ball, PlayCanvas and Paddle are built after the images, and sizeSupported is forced
            // true whatever the screen size.
            engine = new Ball();
            scene=new PlayCanvas();
            paddle=new Paddle();
            sizeSupported=true;
            highScore=0;

    }
    
    /**
     * Must run before the first paint, since paint uses the timers and positions it sets up.
     * started is left false, so paint shows the start prompt until started is set elsewhere.
     */
    final void startGame()
    {
 	   Paddle.layout();
 	   scene.resetPositions();
 	   engine.reset();
       
 	   if(timer==null)
                {
                timer = new Timer();
                // First run after 50 ms, then every 50 ms.
                timer.schedule(new LevelUpTask(this), 50L, 50L);
                }
 	   // Centres the bottom sprite horizontally; for example, a 60-wide image on a 240 screen goes
 	   // at x = 90.
 	   PlayCanvas.bottomSpriteX= (gameWidth-PlayCanvas.bottomImage.getWidth())/2;
 	  
 	   paddle.startTimer();
       		scene.startTimer(); 
       		engine.start();
       		started=false;
       		sizeSupported=true;
       		stage=1;
       		level=0;
       		engine.score=0;
       		engine.computerScore=0;
       		engine.playerScore=0;
               gameOver=false;
               levelAdvanced=false;
               gameComplete=false;
            hitStarted=false;
           
        
            // sideFlags is private and never changed here, so firstStage is always 0 and
            // lastStage is always stageCount + 1.
            if(sideFlags[0]==true)
            {
                firstStage=0;
            }
            else
            {
                firstStage=1;
            }
            if(sideFlags[1]==true)
            {
                lastStage=stageCount+1;
            }
            else
            {
                lastStage=stageCount;
            }
            
    
    }
    
    /**
     * Rebuilds the item sprite on each call from the current level, growing it and moving it up
     * one sprite height per level. For example, level 3 on a 240-wide screen gives width 30 and x
     * = 80 - 30 = 50, three sprite heights above the middle. Level 10 or more adds no new
     * position, so the last sprite and its coordinates are reused.
     */
    private void drawItemLevel(Graphics g)
    {
            
       
        if(level==0)
        {
        itemWidth= (int)(0.1 * gameWidth);
        createItemSprite();
        itemX=gameWidth/3-itemWidth;
        itemY=gameHeight/2+4;
        }
        if(level==1)
        
        {
        itemWidth= (int)(0.1 * gameWidth);
        createItemSprite();
        itemX=gameWidth/3-itemWidth;
        itemY=gameHeight/2-itemSprite.getHeight();
        }
        if(level==2)
        
        {
        itemWidth= (int)(0.1 * gameWidth);
        createItemSprite();
        itemX=gameWidth/3-itemWidth;
        itemY=gameHeight/2-2*itemSprite.getHeight();
        }
        if(level==3)
            
        {
        itemWidth= (int)(0.125 * gameWidth);
        createItemSprite();    
        itemX=gameWidth/3-itemWidth;
        itemY=gameHeight/2-3*itemSprite.getHeight();
        }  
           
        if(level==4)
        {
        itemWidth= (int)(0.15 * gameWidth);
        createItemSprite();
        itemX=0;
        itemY=gameHeight/2-4*itemSprite.getHeight();
        }
            
        if(level==5)
        {
        itemWidth= (int)(0.175 * gameWidth);
        createItemSprite();
        itemX=gameWidth-itemWidth;
        itemY=gameHeight/2-5*itemSprite.getHeight();
        }
            
        if(level==6)
        { 
        itemWidth= (int)(0.2 * gameWidth);
        createItemSprite();
        itemX=gameWidth-itemWidth;
        itemY=gameHeight/2-6*itemSprite.getHeight();
        }
            
        if(level==7)
        {
        itemWidth= (int)(0.25 * gameWidth);
        createItemSprite();
        itemX=0;
        // Integer arithmetic: 8 * h / 4 is 2h, and for level 8, 7 * h / 4 with h = 12 is 21, so y
        // = 30 + 21 = 51 when hudOffset is 20.
        itemY=50-hudOffset+8*paddle.font.getHeight()/4;
        }
            
        if(level==8)
        {
        itemWidth= (int)(0.3 * gameWidth);
        createItemSprite();
        itemX=0;
        itemY=50-hudOffset+7*paddle.font.getHeight()/4;
        }
        if(level==9)
        {
        itemWidth= (int)(0.35 * gameWidth);
        createItemSprite();
        itemX=0;
        itemY=50-hudOffset+6*paddle.font.getHeight()/4;
        }
        if(level==10)
        {
          gameComplete=true;
            
        }
           itemSprite.setFrame(0);
           itemSprite.setPosition(itemX, itemY);
            itemSprite.paint(g);
        }
    
    /**
     * The top ad is anchored by its bottom edge at y = 50 - hudOffset and the bottom ad by its top
     * edge at gameHeight - 50 + hudOffset, so each band is 30 pixels high when hudOffset is 20.
     * The empty catch drops any drawing error, such as one from a null ad image.
     */
    private void drawHud(Graphics g)
    {
      
       try 
       {
           

         if(stage==0) 
         {  g.setColor(246, 234, 46);
           g.fillRect(0, (50-hudOffset), MainCanvas.topAdImage.getWidth(), 2);}
          if(stage==GameCanvas.stageCount+1) 
          { g.setColor(246, 234, 46);
           // Uses the construction height, not gameHeight, for the strip position.
           g.fillRect(0, height-50-2 + hudOffset, MainCanvas.bottomAdImage.getWidth(),  MainCanvas.bottomAdImage.getHeight());}
         g.drawImage(MainCanvas.topAdImage, 0, (50-hudOffset), Graphics.LEFT|Graphics.BOTTOM);
         g.drawImage(MainCanvas.bottomAdImage, 0, gameHeight-50+hudOffset, Graphics.LEFT|Graphics.TOP);}
       catch(Exception e){}
    } 
    /**
     * Loads and scales the item image on each call, to itemWidth by 2.5% of gameHeight; the sprite
     * frame is the whole image, so it has one frame.
     */
    private void createItemSprite()
    {
        try 
        { itemImage = SplashCanvas.scaleImage(Image.createImage("/res/item/6.png"),itemWidth, (int)(0.025 * gameHeight));} 
        catch (IOException ex) {
            ex.printStackTrace();
        }
    itemSprite=new Sprite(itemImage,  itemImage.getWidth(), itemImage.getHeight());
    
    }
    private void loadBackground()
    {
        try  
        {
          background = SplashCanvas.scaleImage(Image.createImage("/res/game-background.png"),gameWidth, gameHeight);}
        catch (IOException ex) 
        {ex.printStackTrace();}
    }
    private void drawBackground(Graphics g)
    {g.drawImage(background,0, 0,Graphics.LEFT|Graphics.TOP);}
    
    private  static void  drawFooter(Graphics g){
    	// Anchored LEFT|TOP but offset by its own size, so the back button's right and bottom
    	// edges touch the screen corner.
    	g.drawImage(SplashCanvas.backButtonImage,gameWidth - SplashCanvas.backButtonImage.getWidth(), gameHeight - SplashCanvas.backButtonImage.getHeight(),Graphics.LEFT|Graphics.TOP);	
    }  
     /**
      * The levelAdvanced guard lets a score of 10 raise the level once; the flag must be cleared
      * again, as startGame does, before another advance. A computer score of 10 ends the game on
      * the next paint.
      */
     private void checkLevelAdvance()
    {
        if(engine.playerScore==10 && levelAdvanced==false)
        {
            level++;engine.playerScore=0; levelAdvanced=true;
        }
         if(engine.computerScore==10)
         {
             gameOver=true;
         }
        
        
    }
    /**
     * Restores the flags that paint and the input handlers check, so the next visit starts at the
     * prompt with input enabled.
     */
    public static void returnToMenu()
    {sizeSupported=true;
    started=false;
    hitStarted=false;
            midlet.showMenu();
    }

    
    /**
     * Both while loops act as single checks: every path in their bodies returns, so each paint
     * draws one screen. started chooses the play screen or the start prompt, sizeSupported the
     * size notice, and gameOver the result screen.
     */
    final protected void paint(Graphics g)
    {
           
        while(started)     
        {
               
                if(sizeSupported) 
                {  
                    
                 if (!gameOver)
                 {
                     // The HUD drawn here is covered by the background; the drawHud after the
                     // branches puts the ad bands back on top.
                     drawHud(g);
                     drawBackground(g);
                     drawItemLevel(g);
                      
                      engine.paint(g);
                      scene.paint(g);
                       
                      if(levelAdvanced)
                       {   g.drawImage(nextLevelImage, gameWidth/2,gameHeight/2-nextLevelImage.getHeight()/2,Graphics.HCENTER|Graphics.TOP);}
                         
                     Paddle.paint(g);
                         
                     // This condition is false only when both scores equal 10, so the score lines
                     // are almost always drawn.
                     if( engine.playerScore!=10 || engine.computerScore!=10)
                     {
                                
                        g.setColor(0,0,0);
                        g.setFont(font);
                        g.drawString(("Your Score: " + engine.playerScore),gameWidth/2,gameHeight-50 +hudOffset-font.getHeight(),Graphics.HCENTER|Graphics.TOP);
        
                                
                        g.setColor(255,0,0);
                        g.drawString("Computer Score: " + engine.computerScore, gameWidth/2,50-hudOffset,Graphics.HCENTER|Graphics.TOP);
                      
                        }
                    checkLevelAdvance();
                    drawFooter(g);
                                
                      
                      // Reads the stored high score on each frame. An empty value counts as 0, and
                      // an unparsable one leaves the previous highScore.
                      String s;
                      if ((s = Prefs.load("HighScore")).length() == 0) {
                            highScore = 0;
                        } else {
                            try {
                                highScore = Integer.parseInt(s);
                            } catch (NumberFormatException e) {
                            }
                        }
                      // Saves whenever the current score ties or beats the stored one; for
                      // example, stored 40 and score 40 writes 40 again.
                      if (highScore<=engine.score || highScore==0)
                      {
                          
                            highScore =engine.score;
                            Prefs.save("HighScore", highScore + "");

                       }
                      if(gameComplete)
                      {
                      g.setColor(255,255,255);
                      g.setFont(font);
                      g.drawString("You are a genious",gameWidth/2,gameHeight-100 +hudOffset-font.getHeight(),Graphics.HCENTER|Graphics.TOP);
                      g.drawString("Game Complete",gameWidth/2,gameHeight-100 +hudOffset,Graphics.HCENTER|Graphics.TOP);}
                      // The hit prompt stays until hitStarted is set elsewhere, and sizeChanged
                      // and startGame clear it again.
                      if(hitStarted==false)
                      {
                      g.setColor(255,255,255);
                      g.setFont(font);
                      g.drawString("Touch/Press OK to Hit",gameWidth/2,gameHeight-100 +hudOffset,Graphics.HCENTER|Graphics.TOP);}}
                      
                  else if (gameOver)
                  {drawBackground(g);
                  g.drawImage(gameOverImage, gameWidth/2, 50,Graphics.HCENTER|Graphics.TOP);
                 g.setColor(255, 255, 255);
                 g.setFont(smallFont);
                    g.drawString("High Score: " + highScore,gameWidth/2,50+gameOverImage.getHeight()+ 5,Graphics.HCENTER|Graphics.TOP);
                       g.drawString("Currecnt Score :" + engine.score,gameWidth/2,50+gameOverImage.getHeight()+ smallFont.getHeight()+ 5,Graphics.HCENTER|Graphics.TOP);
                       g.drawString("Press Back to restart the Game",gameWidth/2,50+gameOverImage.getHeight()+ 2*smallFont.getHeight(),Graphics.HCENTER|Graphics.TOP);  }
                  
                 
                  drawHud(g);
                  drawFooter(g);
                  return;
               
                }
                   else  
                    
                {
                
                    if(!sizeSupported)
                    {
                    drawBackground(g);
                    drawHud(g);
                    drawFooter(g);
                    g.drawImage(logo, gameWidth/2,  gameHeight/2-2*logo.getHeight(),Graphics.HCENTER|Graphics.TOP);
                    g.setColor(0,0,0);
                    g.drawString("SIZE NOT SUPPORTED.",gameWidth/2,  gameHeight/2,Graphics.HCENTER|Graphics.TOP);
                    return;
                    }
                }
              
            
        }
       // Waiting screen: the same scene with a start prompt, but scores can still trigger a level
       // advance or game over here.
       while(!started)
        {
            if(sizeSupported)
            {  if(!gameOver)
            {
                
                drawBackground(g);
                
                  drawItemLevel(g);
                 engine.paint(g);
                scene.paint(g);
                Paddle.paint(g);
              
               g.setColor(255,255,255);
              g.setFont(font);
              g.drawString("Touch/Hit Ok to start Game",gameWidth/2,gameHeight-100 +hudOffset,Graphics.HCENTER|Graphics.TOP);

              checkLevelAdvance();
               
                 if( engine.playerScore!=10 || engine.computerScore!=10)
                     {
                                
                        g.setColor(0,0,0);
                        g.setFont(font);
                        g.drawString(("Your Score: " + engine.playerScore),gameWidth/2,gameHeight-50 +hudOffset-font.getHeight(),Graphics.HCENTER|Graphics.TOP);
        
                                
                        g.setColor(255,0,0);
                        g.drawString("Computer Score: " + engine.computerScore, gameWidth/2,50-hudOffset,Graphics.HCENTER|Graphics.TOP);
                      
                        }
                
              
                  drawHud(g);
                  drawFooter(g);
                   }
                
                  
                else if (gameOver)
                  {drawBackground(g);
                  g.drawImage(gameOverImage, gameWidth/2, 50,Graphics.HCENTER|Graphics.TOP);
                 g.setColor(255, 255, 255);
                 g.setFont(smallFont);
                    g.drawString("High Score: " + highScore,gameWidth/2,50+gameOverImage.getHeight()+ 5,Graphics.HCENTER|Graphics.TOP);
                       g.drawString("Currecnt Score :" + engine.score,gameWidth/2,50+gameOverImage.getHeight()+ smallFont.getHeight()+ 5,Graphics.HCENTER|Graphics.TOP);
                       g.drawString("Press Back to restart the Game",gameWidth/2,50+gameOverImage.getHeight()+ 2*smallFont.getHeight(),Graphics.HCENTER|Graphics.TOP);  }
                  
                 
                  drawHud(g);
                  drawFooter(g);
                  return;
            
              
              
            }
            // Unlike the started branch, this size notice leaves out the back button.
            if(!sizeSupported)
            {
                    drawBackground(g);
                    drawHud(g);
                    g.drawImage(logo, gameWidth/2,  gameHeight/2-2*logo.getHeight(),Graphics.HCENTER|Graphics.TOP);
                    g.setColor(0,0,0);
                    g.drawString("SIZE NOT SUPPORTED.",gameWidth/2,  gameHeight/2,Graphics.HCENTER|Graphics.TOP);
                    return;
            }
    }
      
    
    
   
    }
    
  
    /**
     * Clearing started means the canvas returns to the start prompt when shown again.
     */
    final protected void hideNotify()
    {
        super.hideNotify();
                started = false;
                
    }

    final protected  void showNotify()
    {
     super.showNotify();
   
    }
    /**
     * serviceRepaints blocks until the queued paint has finished, so the caller sees each frame
     * drawn before it continues.
     */
    public final void requestRepaint()
    {
       this.repaint();
       this.serviceRepaints();
    }
    
    /**
     * While the size is unsupported, key and pointer events are all dropped rather than passed on.
     */
    final protected void keyPressed(int keyCode)
    { if (sizeSupported)
         scene.keyPressed(keyCode);}
    final  protected void pointerPressed(int x, int y)
    {
        if(sizeSupported)
            scene.pointerPressed(x, y);
    }
    final protected void pointerReleased(int x, int y)
    { if(sizeSupported)
        scene.pointerReleased(x, y);}

    final protected void keyReleased(int keyCode)
    {
        if (sizeSupported)
            scene.keyReleased(keyCode);
           }
    
        /**
         * Expects element 0 to be an Image and element 1 a String; both ad slots get the same
         * pair. A Vector with fewer than two elements makes elementAt throw. A null image brings
         * back the default image and fixed URL for that slot, and the canvas repaints at once.
         */
        public final void setAds(Vector resources) {
        MainCanvas.topAdImage = (Image) resources.elementAt(0);
        MainCanvas.topAdUrl  = (String) resources.elementAt(1);
        MainCanvas.bottomAdImage = (Image) resources.elementAt(0);
        MainCanvas.bottomAdUrl = (String) resources.elementAt(1);
        if (MainCanvas.topAdImage == null) {
            MainCanvas.topAdImage = defaultTopImage;
            MainCanvas.topAdUrl = "http://www.gamestudio.example/";
        }
        if ( MainCanvas.bottomAdImage == null) {
            MainCanvas.bottomAdImage = defaultBottomImage;
            MainCanvas.bottomAdUrl = "http://www.gamestudio.example/";
        }
        requestRepaint();
    }
       /**
        * Restores default images and URLs but, unlike setAds, does not request a repaint.
        */
       public final void resetAds() {
        MainCanvas.topAdImage = defaultTopImage;
        MainCanvas.bottomAdImage = defaultBottomImage;
        MainCanvas.topAdUrl = "http://www.gamestudio.example/";
        MainCanvas.bottomAdUrl = "http://www.gamestudio.example/";
    }
}
