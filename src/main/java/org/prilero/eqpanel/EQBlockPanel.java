/*
 * Draws and animates a block equalizer in a Minecraft world, placed relative to one anchor block.
 * setLocation stores the anchor. Create wipes a 19 by 8 by 2 box and lays seven columns of unlit
 * redstone lamps at every third x. SetEqualizer fills the two x positions after each of the first
 * six lamp columns with colored stained clay, up to a height from 1 to 8, and RandomEqualizer
 * redraws all six bars with random heights. The running flag set by Start and Stop is only stored
 * here for a caller to test, and the drawing methods depend on mBlock, which only ClearPanel
 * assigns.
 */
package org.prilero.eqpanel;

import java.util.Random;

import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class EQBlockPanel {
    /**
     * Anchor of the panel; every block position is a positive x, y or z offset from it. ClearPanel
     * rounds its coordinates down to whole blocks in place, which also changes the Location object
     * the caller passed to setLocation, because only the reference is kept.
     */
    Location refLocation;
    /**
     * Set only by setLocation and never cleared in this class; ClearPanel, Create, SetEqualizer,
     * Start and Stop all return early while it is false.
     */
    private boolean hasBeenSet;
    /**
     * Block at the snapped anchor. It is assigned only in ClearPanel, so drawing bars or redstone
     * needs ClearPanel (directly or through Create) to have run after the latest setLocation, or
     * the old anchor's block is used.
     */
    private Block mBlock;
    /**
     * Only reported through isRunning; nothing in this class animates by itself, and the caller
     * decides whether to call RandomEqualizer.
     */
    private boolean running;

    /**
     * One generator shared by RandomEqualizer for bar heights and RandomRedStoneColumns for dust
     * placement.
     */
    private Random random = new Random();


    public EQBlockPanel(){
        running = false;
        hasBeenSet = false;
    }

    /**
     * Stores the reference without touching mBlock, so a caller follows with Create (or
     * ClearPanel) before drawing bars at the new anchor.
     */
    public void setLocation(Location loc){
       refLocation = loc;
       hasBeenSet = true;
    }
    
    /**
     * Returns the same flag as hasBeenSetup; both tell whether setLocation has been called.
     */
    public boolean isset(){
        return hasBeenSet;
    }

    public boolean hasBeenSetup() {
        return hasBeenSet;
    }
    
    /**
     * Read by the caller each time it decides whether to redraw the bars.
     */
    public boolean isRunning(){
        return running;
    }
    
    /**
     * Only flips the flag, and only once a location is set; no block changes until a caller sees
     * isRunning and calls RandomEqualizer.
     */
    public void Start(){
        if (!hasBeenSet) return;
        running = true;
    }
    
    public void Stop(){
        if (!hasBeenSet) return;
        running = false;
    }
    

    /**
     * Turns the whole box at the anchor to air: x offsets 0 to 18 cover the lamp columns at 0, 3,
     * ..., 18, y 0 to 7 cover the eight rows, and z 0 to 1 cover the lamp face plus the layer
     * behind it that RandomRedStoneColumns writes.
     */
    public  void ClearPanel(){
        if (!hasBeenSet) return;
        
        // Snaps to whole-block coordinates before taking the block, so the stored anchor holds
        // integer values; getBlockX floors, so x 12.7 becomes 12.0 and x -3.2 becomes -4.0.
        refLocation.setX(refLocation.getBlockX());
        refLocation.setY(refLocation.getBlockY());
        refLocation.setZ(refLocation.getBlockZ());
        mBlock = refLocation.getBlock();

        mBlock.setType(Material.AIR);

        for(int i=0;i<19;i++){
            for(int j=0;j<8;j++){
                for(int k=0;k<2;k++){
                    mBlock.getRelative(i,j,k).setType(Material.AIR);
                }
            }
        }




    }

    /**
     * Rebuilds from scratch. The ClearPanel call also refreshes mBlock from the current anchor,
     * and every getRelative below depends on that. Lamps go at x = i*3 for i from 0 to 6, which is
     * 0, 3, 6, 9, 12, 15 and 18, across all eight rows at z 0.
     */
    public void Create(){
        if (!hasBeenSet) return;
        ClearPanel();
        for(int i=0;i<7;i++){
            for(int j=0;j<8;j++){
                mBlock.getRelative(i*3,j,0).setType(Material.REDSTONE_LAMP_OFF);
            }
        }

        // Every bar starts at half height, rows 0 to 3 with two green and two yellow blocks, so
        // the panel is filled before any animation runs.
        SetEqualizer(1,4);
        SetEqualizer(2,4);
        SetEqualizer(3,4);
        SetEqualizer(4,4);
        SetEqualizer(5,4);
        SetEqualizer(6,4);


    }

    /**
     * Draws bar n as a two-block-wide column of height level. Each case sets rows level to 7 to
     * air and rows 0 to level-1 to stained clay colored by row: green for rows 0 and 1, yellow for
     * 2 and 3, orange for 4 and 5, red for 6 and 7. A level outside 1 to 8 matches no case and
     * leaves the bar as it was.
     */
    public void SetEqualizer(int n,int level){

        if (!hasBeenSet) return;

        // Places bar n one block after lamp column n-1: n = 1 gives x 1 and 2, and n = 6 gives
        // 3*5+1 = 16, so x 16 and 17, just before the last lamp column at 18.
        int xEqualizerOffset = 3 * (n-1) + 1;
        // Every case rewrites all eight rows as either air or clay, so a bar can shrink or grow
        // from any earlier height without being cleared first.
        switch(level){
            case 1:
                // Level 1
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,7,0).setType(Material.AIR);
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,6,0).setType(Material.AIR);
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,5,0).setType(Material.AIR);
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,4,0).setType(Material.AIR);
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,3,0).setType(Material.AIR);
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,2,0).setType(Material.AIR);
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,1,0).setType(Material.AIR);
                }

                // The clay type is set first and the dye color is then applied to the same
                // position as the block's data value.
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,0,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,0,0).setData(DyeColor.GREEN.getData());
                }

                break;
            case 2 :
                //Level 2
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,7,0).setType(Material.AIR);
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,6,0).setType(Material.AIR);
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,5,0).setType(Material.AIR);
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,4,0).setType(Material.AIR);
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,3,0).setType(Material.AIR);
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,2,0).setType(Material.AIR);
                }

                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,1,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,1,0).setData(DyeColor.GREEN.getData());

                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,0,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,0,0).setData(DyeColor.GREEN.getData());

                }
                break;
            // Level 3 is the first height that reaches a yellow row, row 2.
            case 3:
                // Level 3
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,7,0).setType(Material.AIR);
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,6,0).setType(Material.AIR);
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,5,0).setType(Material.AIR);
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,4,0).setType(Material.AIR);
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,3,0).setType(Material.AIR);
                }

                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,2,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,2,0).setData(DyeColor.YELLOW.getData());
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,1,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,1,0).setData(DyeColor.GREEN.getData());
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,0,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,0,0).setData(DyeColor.GREEN.getData());
                }
                break;
            case 4:
                // Level 4
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,7,0).setType(Material.AIR);
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,6,0).setType(Material.AIR);
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,5,0).setType(Material.AIR);
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,4,0).setType(Material.AIR);
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,3,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,3,0).setData(DyeColor.YELLOW.getData());
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,2,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,2,0).setData(DyeColor.YELLOW.getData());
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,1,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,1,0).setData(DyeColor.GREEN.getData());
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,0,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,0,0).setData(DyeColor.GREEN.getData());
                }
                break;
            // Orange first appears at level 5, in row 4.
            case 5:
                // Level 5
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,7,0).setType(Material.AIR);
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,6,0).setType(Material.AIR);
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,5,0).setType(Material.AIR);
                }
                for(int i=0;i<2;i++){
                   mBlock.getRelative(i+xEqualizerOffset,4,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,4,0).setData(DyeColor.ORANGE.getData());
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,3,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,3,0).setData(DyeColor.YELLOW.getData());
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,2,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,2,0).setData(DyeColor.YELLOW.getData());
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,1,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,1,0).setData(DyeColor.GREEN.getData());
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,0,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,0,0).setData(DyeColor.GREEN.getData());
                }
                break;
            case 6:
                // Level 6
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,7,0).setType(Material.AIR);
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,6,0).setType(Material.AIR);
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,5,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,5,0).setData(DyeColor.ORANGE.getData());
                }
                for(int i=0;i<2;i++){
                   mBlock.getRelative(i+xEqualizerOffset,4,0).setType(Material.STAINED_CLAY);
                   mBlock.getRelative(i+xEqualizerOffset,4,0).setData(DyeColor.ORANGE.getData());
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,3,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,3,0).setData(DyeColor.YELLOW.getData());
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,2,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,2,0).setData(DyeColor.YELLOW.getData());
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,1,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,1,0).setData(DyeColor.GREEN.getData());
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,0,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,0,0).setData(DyeColor.GREEN.getData());
                }
                break;
            // Red begins at row 6; only row 7 stays air.
            case 7:
                // Level 7
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,7,0).setType(Material.AIR);
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,6,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,6,0).setData(DyeColor.RED.getData());
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,5,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,5,0).setData(DyeColor.ORANGE.getData());
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,4,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,4,0).setData(DyeColor.ORANGE.getData());
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,3,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,3,0).setData(DyeColor.YELLOW.getData());
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,2,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,2,0).setData(DyeColor.YELLOW.getData());
                }
                for(int i=0;i<2;i++){
                     mBlock.getRelative(i+xEqualizerOffset,1,0).setType(Material.STAINED_CLAY);
                     mBlock.getRelative(i+xEqualizerOffset,1,0).setData(DyeColor.GREEN.getData());
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,0,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,0,0).setData(DyeColor.GREEN.getData());
                }
                break;
            // Full height: all eight rows are clay and nothing is cleared.
            case 8:
                // Level 8
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,7,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,7,0).setData(DyeColor.RED.getData());
                }
                for(int i=0;i<2;i++){

                    mBlock.getRelative(i+xEqualizerOffset,6,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,6,0).setData(DyeColor.RED.getData());
                }
                for(int i=0;i<2;i++){
                   mBlock.getRelative(i+xEqualizerOffset,5,0).setType(Material.STAINED_CLAY);
                   mBlock.getRelative(i+xEqualizerOffset,5,0).setData(DyeColor.ORANGE.getData());
                }
                for(int i=0;i<2;i++){
                   mBlock.getRelative(i+xEqualizerOffset,4,0).setType(Material.STAINED_CLAY);
                   mBlock.getRelative(i+xEqualizerOffset,4,0).setData(DyeColor.ORANGE.getData());
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,3,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,3,0).setData(DyeColor.YELLOW.getData());
                }
                for(int i=0;i<2;i++){
                   mBlock.getRelative(i+xEqualizerOffset,2,0).setType(Material.STAINED_CLAY);
                   mBlock.getRelative(i+xEqualizerOffset,2,0).setData(DyeColor.YELLOW.getData());
                }
                for(int i=0;i<2;i++){
                   mBlock.getRelative(i+xEqualizerOffset,1,0).setType(Material.STAINED_CLAY);
                   mBlock.getRelative(i+xEqualizerOffset,1,0).setData(DyeColor.GREEN.getData());
                }
                for(int i=0;i<2;i++){
                    mBlock.getRelative(i+xEqualizerOffset,0,0).setType(Material.STAINED_CLAY);
                    mBlock.getRelative(i+xEqualizerOffset,0,0).setData(DyeColor.GREEN.getData());
                }
                break;
        }


    }

    /**
     * Picks six heights first, then draws bars 1 to 6 in order. nextInt(9) gives 0 to 8; a 0
     * matches no case in SetEqualizer, so that bar keeps its previous height for this frame, while
     * 1 to 8 are each drawn. An unset panel draws nothing because SetEqualizer returns early.
     */
    public void RandomEqualizer(){

        int [] iNumber = new int[6];
        for(int i=0;i<6;i++){
            // random number 0 - 8
            iNumber[i] = random.nextInt(9);
        }

        for(int i=0;i<6;i++){
            SetEqualizer(i+1,iNumber[i]);
        }

    }

    /**
     * For each lamp column (x = 0, 3, ..., 18) and each of the eight rows, may place redstone dust
     * at z 1, directly behind the lamp. It has no hasBeenSet check and writes through mBlock, so
     * ClearPanel must already have run.
     */
    private void RandomRedStoneColumns(){

        for(int i=0;i<7;i++){
            for(int j=0;j<8;j++){
                // nextInt(5)+1 gives 1 to 5, and only the odd values 1, 3 and 5 place dust, so
                // each spot gets it with a chance of 3 in 5; on 2 or 4 the spot is left unchanged.
                int iRandomNumber = random.nextInt(5)+1;
                switch(iRandomNumber){
                    case 1:
                    case 3:
                    case 5:
                        mBlock.getRelative(i*3,j,1).setType(Material.REDSTONE);
                        break;

                }
            }
        }

    }

    /**
     * Prints the anchor's double coordinates, so after ClearPanel has snapped them they read like
     * "x : 12.0".
     */
    public String getLocationString(){
        if (!hasBeenSet){
            return "Location has not been set.";
        }
        return "x : " + refLocation.getX() + " y : " + refLocation.getY() + " z : " + refLocation.getZ() + " in " + refLocation.getWorld().getName();
    }

}
