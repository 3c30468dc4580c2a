/*
 * Moves one coin as a particle inside a circular tray of radius 100 centred on the origin, pulled
 * toward a point orbiting at its starting radius. OracleByCoins holds the shared state: coin
 * radius (strokeRadius), orbit step (tiltEpsilon), flip counter and paints. Each flipYang
 * increments oracle.counter. getLineType reports 3 for yang and 2 for yin. draw streaks fast coins
 * from prevX/prevY, which savePrevious sets.
 */
package com.tortavel.android.deepware.changes.core;

import android.graphics.Canvas;
import android.graphics.Paint;

class CoinParticle {
	final OracleByCoins oracle;
	double x = 0, y = 0;
	double prevX = 0, prevY = 0;
	double velX = 0, velY = 0;
	double angle = 0, radius = 50, speed = 0;
	boolean yang = true;

	public CoinParticle( OracleByCoins act, double x_, double y_, double velX_,
			double velY_, double angle_ ) {
		oracle = act;
		x = x_;
		y = y_;
		prevX = x_;
		prevY = y_;
		radius = Math.sqrt( x_ * x_ + y_ * y_ );
		angle = angle_;
		velX = velX_;
		velY = velY_;
	}

	/**
	 * Only a coin past the rim and moving outward is reflected. It also flips when its speed
	 * exceeds 5 and the cosine between its position and its velocity is above 0.68, which is a
	 * near head-on hit. The coin is then clamped onto the rim: with strokeRadius 10, (120,0)
	 * becomes (90,0).
	 */
	public void constrainToBounds() {
		double distSq = x * x + y * y;
		double speedSq = velX * velX + velY * velY;
		double dist = Math.sqrt( distSq );
		double speed = Math.sqrt( speedSq );
		double maxDist = 100 - oracle.strokeRadius;
		double vDot = ( x * velX + y * velY );

		if ( dist > maxDist && vDot > 0 ) {
			reflect( x / dist, y / dist );
			if ( speed > 5 && vDot / dist / speed > 0.68 )
				flipYang();
		}

		if ( dist > maxDist ) {
			x = ( float ) ( maxDist * ( x / dist ) );
			y = ( float ) ( maxDist * ( y / dist ) );
		}
	}

	public void setBoundRadius( double r ) {
		oracle.strokeRadius = r;
	}

	/**
	 * Computes v − 2(v·n)n for a unit normal n, so n=(1,0) turns velocity (3,2) into (−3,2).
	 */
	public void reflect( double reflectDirX, double reflectDirY ) {
		double aux = 2.0f * reflectDirY * reflectDirX;
		double vx2 = ( reflectDirY * reflectDirY - reflectDirX * reflectDirX )
				* velX - aux * velY;
		double vy2 = -aux * velX + ( reflectDirX * reflectDirX - reflectDirY
				* reflectDirY )
				* velY;
		velX = vx2;
		velY = vy2;
	}

	/**
	 * Only 3 means yang; 2 or any other value means yin.
	 */
	public void setYang( int type ) {
		if ( type == 3 )
			yang = true;
		else
			yang = false;
	}

	public void draw( Canvas cv ) {
		if ( Math.sqrt( velX * velX + velY * velY ) < 2 )
			cv.drawCircle( ( float ) oracle.toScreenX( x ), ( float ) oracle
					.toScreenY( y ), ( float ) oracle
					.scale( oracle.strokeRadius ), getFillPaint() );
		else
			cv.drawLine( ( float ) oracle.toScreenX( prevX ), ( float ) oracle
					.toScreenY( prevY ), ( float ) oracle.toScreenX( x ),
					( float ) oracle.toScreenY( y ), getStrokePaint() );
	}

	/**
	 * Overlapping coins each move half the overlap apart along the line joining their centres.
	 * Both flip if their relative speed exceeds 5, and each reflects off its contact normal.
	 * Identical centres give no direction, so the coins are split along x instead.
	 */
	public void collide( CoinParticle o ) {
		double vecX = o.x - x;
		double vecY = o.y - y;
		double dist = Math.sqrt( vecX * vecX + vecY * vecY );
		double distCorr = oracle.strokeRadius + oracle.strokeRadius - dist;
		if ( distCorr > 0 ) {
			if ( dist > 0 ) {
				double shiftX = distCorr / 2.0f * vecX / dist;
				double shiftY = distCorr / 2.0f * vecY / dist;
				x -= shiftX;
				y -= shiftY;
				o.x += shiftX;
				o.y += shiftY;
				if ( Math.sqrt( ( velX - o.velX ) * ( velX - o.velX ) + ( velY
						- o.velY )
						* ( velY - o.velY ) ) > 5 ) {
					flipYang();
					o.flipYang();
				}
				reflect( vecX / dist, vecY / dist );
				o.reflect( -vecX / dist, -vecY / dist );
			} else {
				x -= ( oracle.strokeRadius / 2.0f );
				o.x += ( oracle.strokeRadius / 2.0f );
			}
		}
	}

	public void savePrevious() {
		prevX = x;
		prevY = y;
	}

	/**
	 * Velocity gains noise/20 and 1/50 of the gap to the orbit point, is damped by 0.96 and is
	 * capped at 10. The speed field keeps that gap for isSettled. After completion, each call
	 * scales the orbit step by 0.999.
	 */
	public void move( double noiseX, double noiseY ) {
		velX += ( noiseX / 20.0f );
		velY += ( noiseY / 20.0f );
		double angledX = Math.cos( angle ) * radius;
		double angledY = Math.sin( angle ) * radius;
		velX -= ( x - angledX ) / 50.0f;
		velY -= ( y - angledY ) / 50.0f;
		angle += oracle.tiltEpsilon;
		if ( oracle.completed )
			oracle.tiltEpsilon *= .999f;
		speed = Math.sqrt( ( x - angledX ) * ( x - angledX )
				+ ( y - angledY ) * ( y - angledY ) );
		velX *= .96;
		velY *= .96;
		double speed = Math.sqrt( velX * velX + velY * velY );
		if ( speed > 10 ) {
			velX *= 10 / speed;
			velY *= 10 / speed;
		}
		x += velX;
		y += velY;
	}

	public void flipYang() {
		oracle.counter++;
		yang = !yang;
	}

	public int getLineType() {
		return ( yang ? 3 : 2 );
	}

	public boolean isSettled() {
		double speed = Math.sqrt( velX * velX + velY * velY );
		return ( this.speed < oracle.strokeRadius / 2.0f && speed < 2.5f );
	}

	public Paint getFillPaint() {
		return ( yang ? oracle.whitePaint : oracle.blackPaint );
	}

	public Paint getStrokePaint() {
		return ( yang ? oracle.whiteStrokePaint : oracle.blackStrokePaint );
	}

}
