package de.valnevan.santascrazymatch;

/**
 * POJO for Tiles
 */
public class TileData
{
    /**
     * Plain holder with public fields. Nothing here checks the position or material values.
     */
    public int x;
    public int y;
    public int material;
}
