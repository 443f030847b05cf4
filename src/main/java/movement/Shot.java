/*
 * A projectile fired by a tank. The constructor places it on the edge of the tank that faces its
 * direction and gives it a unit direction. step() then moves it one cell for every `speed` calls,
 * until it is deactivated.
 */
package movement;

class Shot
{
    private int stepCounter = 0;

    private Tank owner;

    private int speed;
    
    private int posX, posY;
    private int dirX, dirY;

    private boolean active;

    public Shot(Tank owner, int speed)
    {
        this.owner = owner;
        this.speed = speed;
        // The shot starts at the middle of the edge the tank faces. The -1 on DOWN and RIGHT keeps
        // it on the tank's last row or column. Any other facing leaves both the position and the
        // direction at zero.
        switch (owner.getFacing())
        {
        case UP:
            posX = owner.getX() + owner.getWidth() / 2;
            posY = owner.getY();
            dirX = 0;
            dirY = -1;
            break;
        case DOWN:
            posX = owner.getX() + owner.getWidth() / 2;
            posY = owner.getY() + owner.getHeight() - 1;
            dirX = 0;
            dirY = 1;
            break;
        case LEFT:
            posX = owner.getX();
            posY = owner.getY() + owner.getHeight() / 2;
            dirX = -1;
            dirY = 0;
            break;
        case RIGHT:
            posX = owner.getX() + owner.getWidth() - 1;
            posY = owner.getY() + owner.getHeight() / 2;
            dirX = 1;
            dirY = 0;
            break;
        default:
            break;
        }
        active = true;
        // stepCounter starts at 0, so this first step always moves the shot one cell and loads the
        // counter with speed.
        step();
    }
    
    public Tank getOwner()
    {
        return owner;
    }
    
    public int getPosX()
    {
        return posX;
    }

    public int getPosY()
    {
        return posY;
    }

    public boolean isActive()
    {
        return active;
    }

    public void deactivate()
    {
        active = false;
    }

    public void step()
    {
        // With speed 3, the later calls run the counter 2, 1, 0, so the shot moves on every third
        // call. A speed of 0 or 1 moves it on every call.
        if (--stepCounter > 0)
        {
            return;
        }
        stepCounter = speed;
        posX += dirX;
        posY += dirY;
    }
}
